package uz.torvilio.advert.details.data.model

import uz.torvilio.data.AdvertisementBuilder

/**
 * Similar adverts together with the search parameters returned alongside them.
 */
internal data class SimilarResponseData(
    val totalCount: Int,
    val adverts: List<AdvertisementBuilder>,
    val searchParameters: SimilarSearchParamsData
)
