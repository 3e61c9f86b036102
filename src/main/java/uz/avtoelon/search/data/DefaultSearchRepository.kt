/*
 * Returns advertisement counts cache-first. A cached response for equal parameters is wrapped in a
 * new Response with no remote call; otherwise the remote source is queried and its Response is
 * returned unchanged.
 */
package uz.avtoelon.search.data

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse
import uz.avtoelon.search.domain.SearchRepository

class DefaultSearchRepository(
    private val localDataSource: SearchLocalDataSource,
    private val remoteDataSource: SearchRemoteDataSource
) : SearchRepository {

    override fun getAdvertisementsCount(searchQueryBuilder: SearchQueryBuilder): Response<SearchResponse> {
        var searchResponse: SearchResponse? = localDataSource.getCachedSearchResponse(searchQueryBuilder)
        if (searchResponse != null) return Response(searchResponse)

        val response = remoteDataSource.getAdvertisementsCount(searchQueryBuilder)

        searchResponse = response.result
        // Only a response with a result is cached; a failed one is not stored, so the next call
        // goes remote again.
        if (searchResponse != null) {
            localDataSource.cacheSearchResponse(searchQueryBuilder, searchResponse)
        }

        return response
    }
}
