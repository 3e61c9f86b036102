/*
 * Ignores its input and always returns a SearchQuery with all four fields null, where the default
 * mapper builds empty nested objects instead.
 */
package kz.albevo.searchquery.data

import kz.albevo.searchquery.data.model.ApiSearchQuery
import kz.albevo.searchquery.domain.model.SearchQuery

internal class EmptySearchQueryMapper : SearchQueryMapper {
    override
    fun map(value: ApiSearchQuery?): SearchQuery {
        return SearchQuery(
            categoryId = null,
            query = null,
            text = null,
            orderBy = null,
        )
    }
}
