/*
 * Converts a parsed recommendations response into domain data. Absent text fields become empty
 * strings and absent paging fields become zero. Each item is converted according to its subtype.
 * Advert, news and own-advert-promote payloads go to injected mappers, while native and banner ad
 * payloads are copied field by field here. Items with a null payload are dropped, except news
 * blocks, which are kept with an empty list.
 */
package uz.avtoelon.recommendations.data

import kz.albevo.sdk.api.models.ApiToOwnAdvertPromoteMapper
import uz.avtoelon.ads.banner.domain.BannerAdData
import uz.avtoelon.ads.nativead.domain.NativeAdData
import uz.avtoelon.news.data.ApiNewsResponseDataMapper
import uz.avtoelon.recommendations.data.model.ApiRecommendationsResponse
import uz.avtoelon.recommendations.data.model.ApiRecommendationsResponseItem
import uz.avtoelon.recommendations.domain.model.RecommendationData
import uz.avtoelon.recommendations.domain.model.RecommendationItemData

/**
 * This is the fallback for a missing banner width or height, so a banner that gives neither ends
 * up sized 0 by 0.
 */
private const val DEFAULT_INT_VALUE = 0
private const val DEFAULT_LONG_VALUE = 0L

class ApiRecommendationsResponseMapper(
    private val advertMapper: ApiRecommendationsAdvertMapper,
    private val apiNewsResponseMapper: ApiNewsResponseDataMapper,
    private val ownAdvertPromoteMapper: ApiToOwnAdvertPromoteMapper,
) {

    fun map(response: ApiRecommendationsResponse?): RecommendationData? {
        // A null response yields null, which the repository reports as a mapping error.
        if (response == null) return null
        return with(response) {
            // Missing paging values become 0, so a response without nbTotal reports a total of 0
            // and does not fail.
            RecommendationData(
                items = mapItems(items.orEmpty()),
                listType = typeList.orEmpty(),
                uuid = uuid.orEmpty(),
                limit = limit ?: DEFAULT_LONG_VALUE,
                offset = offset ?: DEFAULT_LONG_VALUE,
                total = nbTotal ?: DEFAULT_LONG_VALUE,
            )
        }
    }

    private fun mapItems(items: List<ApiRecommendationsResponseItem>): List<RecommendationItemData> {
        // mapNotNull removes every item whose branch returned null. The when has no else branch,
        // so it must cover every item subtype, and a new subtype needs its own branch here.
        return items.mapNotNull { item ->
            when (item) {
                is ApiRecommendationsResponseItem.Advert -> advertMapper.map(item)
                is ApiRecommendationsResponseItem.NewsBlock -> {
                    // A news block with null data still produces a block holding an empty news
                    // list, unlike the other block types, which are dropped.
                    val news = item.data?.let(apiNewsResponseMapper::map).orEmpty()
                    RecommendationItemData.NewsBlock(news)
                }
                is ApiRecommendationsResponseItem.OwnAdvertPromoteBlock -> {
                    // An own-advert-promote item with no data becomes null and is dropped.
                    item
                        .data
                        ?.let { ownAdvertPromote ->
                            RecommendationItemData
                                .OwnAdvertPromoteBlock(
                                    ownAdvertPromoteMapper.map(ownAdvertPromote)
                                )
                        }
                }
                is ApiRecommendationsResponseItem.NativeAdBlock -> {
                    item
                        .data
                        ?.let { nativeAdData ->
                            RecommendationItemData
                                .NativeAdBlock(
                                    NativeAdData(
                                        blockId = nativeAdData.blockId.orEmpty(),
                                        params = nativeAdData.params ?: emptyMap(),
                                    )
                                )
                        }
                }
                is ApiRecommendationsResponseItem.BannerAdBlock -> {
                    // A missing block id becomes an empty string and missing params become an
                    // empty map, so the ad still reaches the list, just with default values.
                    item
                        .data
                        ?.let { bannerAdData ->
                            RecommendationItemData
                                .BannerAdBlock(
                                    BannerAdData(
                                        blockId = bannerAdData.blockId.orEmpty(),
                                        width = bannerAdData.width ?: DEFAULT_INT_VALUE,
                                        height = bannerAdData.height ?: DEFAULT_INT_VALUE,
                                        params = bannerAdData.params ?: emptyMap(),
                                    )
                                )
                        }
                }
            }
        }
    }

}
