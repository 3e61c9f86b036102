/*
 * Creates a statistics fragment whose arguments Bundle holds the advertisement as a parcelable and
 * the counter status as a serializable, which may be null.
 */
package uz.avtoelon.advert.details.presentation

import android.os.Bundle

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Counter

class AdvertStatisticsRouter {

    fun newInstance(advertisement: Advertisement, status: Counter.Status?) =
        AdvertStatisticsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ADVERTISEMENT_KEY, advertisement)
                putSerializable(STATUS_KEY, status)
            }
        }
}
