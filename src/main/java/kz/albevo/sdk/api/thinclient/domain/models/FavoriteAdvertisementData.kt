package kz.albevo.sdk.api.thinclient.domain.models

/**
 * DTO for grouping [AdvertisementV2]s with paging metadata.
 *
 * @property limit max number of items in the batch
 * @property offset index where the batch began
 * @property nbTotal total number of elements
 * @property adverts list of [AdvertisementV2]s batch
 */
data class FavoriteAdvertisementData(
    val limit: Int,
    val offset: Int,
    val nbTotal: Int,
    val adverts: List<AdvertisementV2>,
)
