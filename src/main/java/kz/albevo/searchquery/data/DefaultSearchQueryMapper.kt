/*
 * Converts an API search query into the domain model and returns a SearchQuery even for null
 * input. The nested query and order-by parts are always built as objects, with null fields when
 * the API side is missing, rather than left null.
 */
package kz.albevo.searchquery.data

import kz.albevo.searchquery.data.model.ApiOrderByData
import kz.albevo.searchquery.data.model.ApiQuery
import kz.albevo.searchquery.data.model.ApiSearchQuery
import kz.albevo.searchquery.domain.model.OrderByData
import kz.albevo.searchquery.domain.model.Query
import kz.albevo.searchquery.domain.model.SearchQuery

internal class DefaultSearchQueryMapper : SearchQueryMapper {
    override
    fun map(value: ApiSearchQuery?): SearchQuery {
        return SearchQuery(
            categoryId = value?.categoryId,
            query = mapQuery(value?.query),
            text = value?.text,
            orderBy = mapOrderByData(value?.orderBy),
        )
    }

    private fun mapQuery(query: ApiQuery?): Query {
        return Query(
            data = query?.data,
            systemData = query?.systemData,
        )
    }

    private fun mapOrderByData(orderByData: ApiOrderByData?): OrderByData {
        return OrderByData(orderByData?.data)
    }
}
