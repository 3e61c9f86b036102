/*
 * Turns a saved search's query, stored as a JSON string, into an SDK SearchQueryBuilder. Jackson
 * parses the string into the API wrapper, its category id and query map build a
 * FavoriteSearchQueryBuilder, and that builder is then converted.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation.mapper

import com.fasterxml.jackson.databind.ObjectMapper

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

import uz.avtoelon.favorite.savedsearch.abtest.data.model.ApiFavoriteSearchQueryWrapper
import uz.avtoelon.favorite.savedsearch.abtest.data.model.toMutableMap
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder

class QueryToSearchQueryBuilderMapper(
    private val objectMapper: ObjectMapper
) {

    fun map(query: String): SearchQueryBuilder {
        // Malformed JSON makes readValue throw, and the exception reaches the caller.
        val query = objectMapper.readValue(query, ApiFavoriteSearchQueryWrapper::class.java)

        // A missing query map yields a builder with only the category and an empty parameter map.
        return FavoriteSearchQueryBuilder(
            listOf(query.catId),
            query.query?.toMutableMap() ?: emptyMap()
        ).convertToSearchQueryBuilder()
    }
}
