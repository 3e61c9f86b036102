/*
 * Creates the new-design advert content fragment with its inputs packed into an arguments Bundle,
 * using the key constants declared in this package. Android keeps a Fragment's arguments when it
 * is recreated, which is why the inputs go there and not into constructor parameters.
 */
package uz.torvilio.advert.detailsnewdesign

import android.os.Bundle
import kz.albevo.sdk.api.models.Advertisement
import uz.torvilio.advert.details.analytics.model.AdvertDetailsAnalyticsData
import uz.torvilio.advert.detailsnewdesign.presentation.AdvertContentFragmentNewDesign
import uz.torvilio.searchresults.presentation.model.AdvertDetailsSource

class AdvertContentRouterNewDesign {
    fun newInstanceNewDesign(
        advertisement: Advertisement,
        isOwnCabinet: Boolean,
        isSimilarAdvert: Boolean,
        advertDetailsSource: AdvertDetailsSource,
        source: String?,
        analyticsData: AdvertDetailsAnalyticsData?
    ) =
        AdvertContentFragmentNewDesign().apply {
            arguments =
                Bundle().apply {
                    putParcelable(ADVERT_KEY, advertisement)
                    putBoolean(IS_OWN_CABINET, isOwnCabinet)
                    putBoolean(IS_SIMILAR_ADVERT_KEY, isSimilarAdvert)
                    putParcelable(ADVERT_DETAILS_SOURCE_KEY, advertDetailsSource)
                    putString(SOURCE_KEY, source)
                    // This key is a string literal rather than a constant. analyticsData may be
                    // null, in which case null is stored under it.
                    putSerializable("advert_details_analytics_data_key", analyticsData)
                }
        }
}
