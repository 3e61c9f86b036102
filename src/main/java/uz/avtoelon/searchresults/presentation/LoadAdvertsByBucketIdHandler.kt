/*
 * Routes one finished search response to the view model: a success sends its result and the stored
 * load type to the success handler, and an error goes to the failure handler.
 */
package uz.avtoelon.searchresults.presentation

import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advertlist.domain.model.AdvertsLoadType

internal class LoadAdvertsByBucketIdHandler(
    private val response: Response<SearchResponse, Exception>,
    private val viewModel: AdvertListViewModel,
    private val loadType: AdvertsLoadType
) {

    suspend operator fun invoke() {
        when (response) {
            is Response.Success -> viewModel.onAdvertsLoadSuccess(loadType, response.result)
            is Response.Error -> viewModel.handleSearchSubscriptionAdvertsLoadingFail(response.error)
        }
    }
}
