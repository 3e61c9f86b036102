/*
 * Bundles a similar-adverts result: the total count, the advertisement builders and the search
 * parameters behind them.
 */
package uz.avtoelon.advert.details.data.model

import uz.avtoelon.data.AdvertisementBuilder

internal data class SimilarResponseData(
    val totalCount: Int,
    val adverts: List<AdvertisementBuilder>,
    val searchParameters: SimilarSearchParamsData
)
