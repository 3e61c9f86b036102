/*
 * Loads adverts for a subscription bucket. It passes the bucket id, limit, offset and sort key
 * unchanged to the repository and returns its Response as is, adding no error handling of its own.
 */
package uz.avtoelon.searchresults.domain

import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchSubscriptionAdvertsRepository

class DefaultFavoriteSearchSubscriptionAdvertsUseCase(
    private val favoriteSearchSubscriptionAdvertsRepository: FavoriteSearchSubscriptionAdvertsRepository
) : FavoriteSearchSubscriptionAdvertsUseCase {

    override fun searchAdverts(
        bucketId: Int,
        limit: Int,
        offset: Int,
        sortBy: String
    ): Response<SearchResponse, Exception> {
        return favoriteSearchSubscriptionAdvertsRepository.getSearchAdverts(
            bucketId,
            limit,
            offset,
            sortBy
        )
    }

}
