/*
 * Contract for loading a page of subscription adverts by bucket id, limit, offset and sort key.
 */
package uz.avtoelon.searchresults.domain

import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.util.model.Response

interface FavoriteSearchSubscriptionAdvertsUseCase {
    fun searchAdverts(
        bucketId: Int,
        limit: Int,
        offset: Int,
        sortBy: String,
    ): Response<SearchResponse, Exception>
}
