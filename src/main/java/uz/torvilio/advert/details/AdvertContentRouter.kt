/*
 * Builds an advert content fragment and packs its inputs into the fragment's arguments Bundle.
 */
package uz.torvilio.advert.details

import android.os.Bundle
import kz.albevo.sdk.api.models.Advertisement
import uz.torvilio.advert.details.analytics.model.AdvertDetailsAnalyticsData
import uz.torvilio.advert.details.presentation.AdvertContentFragment
import uz.torvilio.searchresults.presentation.model.AdvertDetailsSource

class AdvertContentRouter {
    /**
     * Every argument is stored under a fixed key. Whatever reads these arguments back must use the
     * same keys and types: parcelables for the advert and its details source, booleans for the two
     * flags, a string for source and a serializable for the analytics data.
     */
    fun newInstance(
        advertisement: Advertisement,
        isOwnCabinet: Boolean,
        isSimilarAdvert: Boolean,
        advertDetailsSource: AdvertDetailsSource,
        source: String?,
        analyticsData: AdvertDetailsAnalyticsData?
    ): AdvertContentFragment {
        val fragment = AdvertContentFragment()
        val arguments = Bundle()
        arguments.putParcelable(ADVERT_KEY, advertisement)
        arguments.putBoolean(IS_OWN_CABINET, isOwnCabinet)
        arguments.putBoolean(IS_SIMILAR_ADVERT_KEY, isSimilarAdvert)
        arguments.putParcelable(ADVERT_DETAILS_SOURCE_KEY, advertDetailsSource)
        // A null source is stored as a null string entry.
        arguments.putString(SOURCE_KEY, source)
        // This key is a string literal, not one of the shared key constants.
        arguments.putSerializable("advert_details_analytics_data_key", analyticsData)
        fragment.arguments = arguments
        return fragment
    }
}
