/*
 * One loaded dealer page: the dealer's info, a batch of adverts, their offset and the total count.
 */
package uz.avtoelon.dealer.domain.model

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2

data class DealerPageData (
    val offset: Int,
    val totalCount: Int,
    val deeplink: String,
    val info: DealerInfoData,
    val adverts: List<AdvertisementV2>,
)
