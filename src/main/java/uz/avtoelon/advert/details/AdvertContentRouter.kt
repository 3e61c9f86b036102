/*
 * Creates an AdvertContentFragment whose arguments Bundle holds the advert data, the
 * advertisement, the own-cabinet flag and optional analytics data, each under a key from
 * AdvertContentRouterKt.
 */
package uz.avtoelon.advert.details

import android.os.Bundle

import kz.albevo.sdk.api.models.Advertisement

import uz.avtoelon.advert.details.analytics.model.AdvertDetailsAnalyticsData
import uz.avtoelon.advert.details.presentation.AdvertContentFragment
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsAdvertData

class AdvertContentRouter {

    fun createFragment(
        advertData: AdvertDetailsAdvertData,
        advertisement: Advertisement,
        isOwnCabinet: Boolean,
        analyticsData: AdvertDetailsAnalyticsData?
    ): AdvertContentFragment {
        return AdvertContentFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ADVERT_DATA_KEY, advertData)
                putParcelable(ADVERT_KEY, advertisement)
                putBoolean(IS_OWN_CABINET, isOwnCabinet)
                // analyticsData may be null; putSerializable then stores null under the key.
                putSerializable(ADVERT_DETAILS_ANALYTICS_DATA_KEY, analyticsData)
            }
        }
    }
}
