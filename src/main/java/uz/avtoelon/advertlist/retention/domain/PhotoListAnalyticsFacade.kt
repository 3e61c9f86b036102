/*
 * Analytics events for the photo list: listing views, empty or failed listings, advert views,
 * phone clicks and shows, saving and unsaving, and session duration. Listing view and session
 * duration events also carry the A/B analytics group.
 */
package uz.avtoelon.advertlist.retention.domain

import kz.albevo.analytics.core.domain.model.AnalyticsModel

interface PhotoListAnalyticsFacade {

    fun sendViewErrorListingEvent(exception: Exception)

    fun sendViewErrorEmptyListingEvent(searchId: String, deepLink: String?)

    fun sendViewListingEvent(searchId: String, analyticsGroup: PhotoListAnalyticsGroupResolver.AnalyticsGroup)

    fun sendViewAdEvent(analyticsModel: AnalyticsModel)

    fun sendPhoneClickEvent(analyticsModel: AnalyticsModel)

    fun sendPhoneShowEvent(analyticsModel: AnalyticsModel)

    fun sendSaveAdvertEvent(analyticsModel: AnalyticsModel)

    fun sendUnsaveAdvertEvent(analyticsModel: AnalyticsModel)

    fun sendUserSessionDuration(durationInSec: Long, analyticsGroup: PhotoListAnalyticsGroupResolver.AnalyticsGroup)
}
