/*
 * A contract for advert searches, a general one that takes a similar-adverts option and a main
 * one. Both return a Success or Error response instead of throwing.
 */
package uz.torvilio.advertlist.domain

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.util.model.Response
import uz.torvilio.search.HavingSimilar

interface SearchAdvertRepository {

    fun getSearchAdverts(
        searchQueryBuilder: SearchQueryBuilder,
        withSimilarAdverts: HavingSimilar
    ): Response<SearchResponse, Exception>

    fun getMainSearchAdverts(searchQueryBuilder: SearchQueryBuilder): Response<SearchResponse, Exception>
}
