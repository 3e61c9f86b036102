/*
 * Turns one page of recommendation data into main-page list items, keeping the response order and
 * handing the finished list to a callback. News and ad blocks are wrapped directly, while
 * own-advert promotion blocks and adverts go through the two injected mappers, and adverts also
 * receive the response uuid.
 */
package uz.avtoelon.composemvp.main

import uz.avtoelon.composemvp.main.mapper.MainPageAdvertisementMapper
import uz.avtoelon.composemvp.main.mapper.MainPageOwnAdvertMapper
import uz.avtoelon.composemvp.model.MainPageItem
import uz.avtoelon.news.presentation.advertlist.model.NewsBlockViewData
import uz.avtoelon.recommendations.domain.model.RecommendationData
import uz.avtoelon.recommendations.domain.model.RecommendationItemData

class MainPageConstructListUseCase(
    private val advertisementMapper: MainPageAdvertisementMapper,
    private val ownAdvertMapper: MainPageOwnAdvertMapper
) {

    /**
     * Runs synchronously: the callback is invoked exactly once, on the calling thread, after every
     * item has been mapped.
     */
    fun execute(
        searchResponse: RecommendationData,
        onListConstructFinish: (List<MainPageItem?>) -> Unit
    ) {
        val list = searchResponse
            .items
            .mapIndexed { index, it ->
                when (it) {
                    is RecommendationItemData.NewsBlock -> {
                        // News blocks keep their index within this response only, with no offset
                        // added.
                        MainPageItem.NewsBlock(
                            NewsBlockViewData(
                                it.newsList,
                                index
                            )
                        )
                    }
                    is RecommendationItemData.OwnAdvertPromoteBlock -> ownAdvertMapper.map(
                        it.ownAdvertPromote
                    )
                    is RecommendationItemData.NativeAdBlock -> {
                        // Ad items get a position across pages: with offset 20, the item at index
                        // 3 gets 23.
                        MainPageItem.NativeAdItem(
                            index + searchResponse.offset.toInt(),
                            it.nativeAdData
                        )
                    }
                    is RecommendationItemData.BannerAdBlock -> {
                        MainPageItem.BannerAdItem(
                            index + searchResponse.offset.toInt(),
                            it.bannerAdData
                        )
                    }
                    is RecommendationItemData.Advert -> advertisementMapper.map(it, searchResponse.uuid)
                }
            }
        onListConstructFinish(list)
    }
}
