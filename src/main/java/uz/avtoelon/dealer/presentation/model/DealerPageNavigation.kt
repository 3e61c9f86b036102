/*
 * Dealer page navigation targets: going back, or an advert's details screen, whose origin is
 * passed both as a typed source and as a string.
 */
package uz.avtoelon.dealer.presentation.model

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource

sealed class DealerPageNavigation {
    data object BackPressed : DealerPageNavigation()
    data class AdvertDetailsScreen(
        val advertisement: AdvertisementV2,
        val advertDetailsSource: AdvertDetailsSource,
        val source: String,
    ) : DealerPageNavigation()
}
