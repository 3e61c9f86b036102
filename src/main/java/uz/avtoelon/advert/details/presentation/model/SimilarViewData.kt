/*
 * Groups a total count and a list of advertisement builders with the SimilarSearchParamsViewData
 * that describes the search behind them.
 */
package uz.avtoelon.advert.details.presentation.model

import uz.avtoelon.data.AdvertisementBuilder

data class SimilarViewData(
    val totalCount: Int,
    val adverts: List<AdvertisementBuilder>,
    val searchParameters: SimilarSearchParamsViewData
)
