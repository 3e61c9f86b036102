/*
 * Defines a closed set of photo list events; because the interface is sealed, a when over
 * PhotoListEvent can cover both cases without an else branch.
 */
package uz.avtoelon.advertlist.retention.presentation.model

import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.advert.details.analytics.model.AdvertDetailsAnalyticsData
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource

sealed interface PhotoListEvent {
    data class PhoneClicked(val advertId: Long, val userId: Long) : PhotoListEvent

    /**
     * Carries the whole Advertisement rather than just its id, along with the source and analytics
     * data.
     */
    data class OldAdvertDetailsClicked(
        val advertisement: Advertisement,
        val advertDetailsSource: AdvertDetailsSource,
        val analyticsData: AdvertDetailsAnalyticsData
    ) : PhotoListEvent
}
