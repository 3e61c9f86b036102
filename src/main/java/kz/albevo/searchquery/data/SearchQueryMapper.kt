/*
 * Contract for turning a possibly null API search query into a non-null domain SearchQuery.
 */
package kz.albevo.searchquery.data

import kz.albevo.searchquery.data.model.ApiSearchQuery
import kz.albevo.searchquery.domain.model.SearchQuery

interface SearchQueryMapper {
    fun map(value: ApiSearchQuery?): SearchQuery
}
