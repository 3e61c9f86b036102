/*
 * Turns photo list actions and states into named analytics events sent through one shared
 * AnalyticsFacade. The session duration, error, empty result and view listing events are built
 * from primitive arguments as string EventParameters. The advert-level events forward a prebuilt
 * AnalyticsModel under a fixed event name. The class keeps no state, and each method sends exactly
 * one event per call.
 */
package uz.avtoelon.advertlist.retention.data

import androidx.annotation.Keep
import javax.inject.Inject
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.advertlist.retention.domain.PhotoListAnalyticsFacade
import uz.avtoelon.advertlist.retention.domain.PhotoListAnalyticsGroupResolver

/**
 * These names are sent as they are, so renaming any of them changes what analytics receives.
 */
private const val TIME_PARAMETER_NAME = "time"
private const val FINISH_VIEW_LISTING_EVENT = "finish_viewing_listing_engagement"
private const val EXCEPTION_PARAMETER_NAME = "exception"
private const val VIEW_ERROR_LISTING_EVENT = "view_error_listing"
private const val VIEW_ERROR_EMPTY_LISTING_EVENT = "view_error_empty_listing"

@Keep
class DefaultPhotoListAnalyticsFacade @Inject constructor(
    private val analyticsFacade: AnalyticsFacade,
) : PhotoListAnalyticsFacade {

    /**
     * The duration is sent as a decimal string, so 42 seconds becomes "42". The group's value goes
     * in as the listing type.
     */
    override fun sendUserSessionDuration(durationInSec: Long, analyticsGroup: PhotoListAnalyticsGroupResolver.AnalyticsGroup) {
        analyticsFacade.sendEvent(
            FINISH_VIEW_LISTING_EVENT,
            EventParameter(TIME_PARAMETER_NAME, durationInSec.toString()),
            EventParameter(LISTING_TYPE_PARAMETER_NAME, analyticsGroup.value)
        )
    }

    override fun sendViewErrorListingEvent(exception: Exception) {
        // Only the exception's simple class name is reported, such as "IOException", not its
        // message or stack trace.
        val parameter = EventParameter(EXCEPTION_PARAMETER_NAME, exception.javaClass.simpleName)
        analyticsFacade.sendEvent(VIEW_ERROR_LISTING_EVENT, parameter)
    }

    /**
     * A null deep link is sent as an empty string, so the deeplink parameter is always present.
     */
    override fun sendViewErrorEmptyListingEvent(searchId: String, deepLink: String?) {
        analyticsFacade.sendEvent(
            VIEW_ERROR_EMPTY_LISTING_EVENT,
            EventParameter(SEARCH_ID_PARAMETER_NAME, searchId),
            EventParameter(DEEPLINK_PARAMETER_NAME, deepLink.orEmpty())
        )
    }

    override fun sendViewListingEvent(searchId: String, analyticsGroup: PhotoListAnalyticsGroupResolver.AnalyticsGroup) {
        analyticsFacade.sendEvent(
            VIEW_LISTING_EVENT_NAME, EventParameter(SEARCH_ID_PARAMETER_NAME, searchId),
            EventParameter(LISTING_TYPE_PARAMETER_NAME, analyticsGroup.value)
        )
    }

    /**
     * Each of these five advert methods forwards the AnalyticsModel unchanged. Only the event name
     * differs between them.
     */
    override fun sendViewAdEvent(analyticsModel: AnalyticsModel) {
        analyticsFacade.sendEvent(VIEW_ADVERT_EVENT_NAME, analyticsModel)
    }

    override fun sendSaveAdvertEvent(analyticsModel: AnalyticsModel) {
        analyticsFacade.sendEvent(SAVE_ADVERT_EVENT_NAME, analyticsModel)
    }

    override fun sendUnsaveAdvertEvent(analyticsModel: AnalyticsModel) {
        analyticsFacade.sendEvent(UNSAVE_ADVERT_EVENT_NAME, analyticsModel)
    }

    override fun sendPhoneClickEvent(analyticsModel: AnalyticsModel) {
        analyticsFacade.sendEvent(PHONE_CLICK_EVENT_NAME, analyticsModel)
    }

    override fun sendPhoneShowEvent(analyticsModel: AnalyticsModel) {
        analyticsFacade.sendEvent(PHONE_SHOW_EVENT_NAME, analyticsModel)
    }

    private companion object {
        const val VIEW_LISTING_EVENT_NAME = "view_listing"
        const val VIEW_ADVERT_EVENT_NAME = "view_ad"
        const val SAVE_ADVERT_EVENT_NAME = "save_advert"
        const val UNSAVE_ADVERT_EVENT_NAME = "unsave_advert"
        const val PHONE_SHOW_EVENT_NAME = "phone_show"
        const val PHONE_CLICK_EVENT_NAME = "phone_click"
        const val SEARCH_ID_PARAMETER_NAME = "search_id"
        const val LISTING_TYPE_PARAMETER_NAME = "listing_type"
        const val DEEPLINK_PARAMETER_NAME = "deeplink"
    }
}
