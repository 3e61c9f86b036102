/*
 * Applies a successful recommendations load to the main page view model. It hides the error and
 * loading indicators, stops the network callback, and records each advert from the result by id in
 * the view model's advertisement map. A Refresh replaces the map and the item list, then loads
 * news. A LoadMore adds to the map and appends the new items. Both paths set the news block data
 * last.
 */
package uz.avtoelon.composemvp.main

import uz.avtoelon.advertlist.domain.model.AdvertsLoadType
import uz.avtoelon.composemvp.model.MainPageItem
import uz.avtoelon.composemvp.widget.MainPageErrorStubState
import uz.avtoelon.composemvp.widget.MainPageTopErrorState
import uz.avtoelon.recommendations.domain.model.RecommendationData
import uz.avtoelon.recommendations.domain.model.RecommendationItemData

internal class AdvertsLoadSuccessUpdate(
    private val viewModel: MainPageViewModel,
    private val loadType: AdvertsLoadType,
    private val result: RecommendationData,
    private val constructedList: List<MainPageItem>
) {

    suspend operator fun invoke() {
        viewModel._topErrorViewState.value = MainPageTopErrorState.HIDDEN
        viewModel._errorStubViewState.value = MainPageErrorStubState.Hidden
        viewModel._isLoadingState.value = false

        viewModel.unsubscribeNetworkCallback()

        when (loadType) {
            is AdvertsLoadType.Refresh -> {
                // Clearing first drops adverts from earlier pages, so the map keeps only this
                // result's adverts. Items that are not Advert are skipped.
                viewModel.advertisementMap.clear()
                result.items.forEach {
                    when (it) {
                        is RecommendationItemData.Advert -> viewModel.advertisementMap[it.advertisementV2.id] = it.advertisementV2
                        else -> Unit
                    }
                }
                viewModel._isRefreshingState.value = false
                viewModel._mainPageItemListState.value = constructedList
                viewModel.loadNews()
            }

            is AdvertsLoadType.LoadMore -> {
                result.items.forEach {
                    when (it) {
                        is RecommendationItemData.Advert -> viewModel.advertisementMap[it.advertisementV2.id] = it.advertisementV2
                        else -> Unit
                    }
                }

                viewModel._isLoadingMoreState.value = false

                viewModel._mainPageItemListState.apply {
                    // This appends rather than replaces. For example, 20 shown items plus 10 new
                    // ones gives 30 items.
                    value += constructedList
                }
            }
        }
        // This runs after either branch, so it sees the updated item list.
        viewModel.setNewsBlockViewDataList()
    }
}
