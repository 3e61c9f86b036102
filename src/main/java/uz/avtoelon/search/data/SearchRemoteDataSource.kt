/*
 * Declares the remote call that returns the advertisement count for a built search query, wrapped
 * in Response.
 */
package uz.avtoelon.search.data

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse

interface SearchRemoteDataSource {
    fun getAdvertisementsCount(searchQueryBuilder: SearchQueryBuilder): Response<SearchResponse>
}
