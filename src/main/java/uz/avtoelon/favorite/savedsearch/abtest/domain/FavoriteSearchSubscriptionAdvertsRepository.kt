/*
 * Declares fetching one page of a bucket's adverts by limit, offset and sort key, returning a
 * search response or an exception.
 */
package uz.avtoelon.favorite.savedsearch.abtest.domain

import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.util.model.Response

interface FavoriteSearchSubscriptionAdvertsRepository {
    fun getSearchAdverts(
        bucketId: Int,
        limit: Int,
        offset: Int,
        sortBy: String,
    ): Response<SearchResponse, Exception>
}
