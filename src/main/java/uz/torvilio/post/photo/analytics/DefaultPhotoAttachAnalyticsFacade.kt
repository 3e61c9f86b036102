/*
 * Reports photo-upload errors and advert create or edit errors to analytics, and picks the event
 * from the flags in the post-advert data that the repository currently holds. Each error method
 * builds a header from AdvertisementBuilder.newInstance of the advert and then routes on the
 * flags. A live-advert edit sends an edit event, and a new advert sends a new-advert event whose
 * payload holds a message from ResponseErrorFactory. When the server is unavailable, the routing
 * is skipped and only the message goes to the older Analytics object.
 */
package uz.torvilio.post.photo.analytics

import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.api.models.Advertisement
import uz.torvilio.analytics.Analytics
import uz.torvilio.analytics.domain.AnalyticsHeaderProvider
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.analytics.domain.EventHeader
import uz.torvilio.analytics.domain.edit.EditEventParameterAnalyticsModel
import uz.torvilio.analytics.domain.post.PostEventUseCaseBuilder
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.post.domain.PostAdvertRepository
import uz.torvilio.post.domain.analytics.ResponseErrorFactory

class DefaultPhotoAttachAnalyticsFacade(
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val analyticsHandler: CrossPlatformAnalyticsHandler,
    private val deprecatedAnalytics: Analytics,
    private val responseErrorFactory: ResponseErrorFactory,
    private val postAdvertDataRepository: PostAdvertRepository
) : PhotoAttachAnalyticsFacade {

    override fun onPhotoUploadFailed(advertisement: Advertisement, exception: Exception) {
        val eventHeader = analyticsHeaderProvider.getHeader(AdvertisementBuilder.newInstance(advertisement))
        val postAdvertData = postAdvertDataRepository.readPostAdvertData()

        // The order matters here. Because isEditLiveAdvert is checked first, a live edit is never
        // counted as a new advert. When isEdit is true and isEditLiveAdvert is false, no branch
        // matches and no event is sent.
        when {
            postAdvertData.isEditLiveAdvert -> sendEditPhotoUploadErrorEvent(eventHeader, exception)
            !postAdvertData.isEdit -> {
                val pepu = PostEventUseCaseBuilder().setHeader(eventHeader)
                    .setPostErrorMessage(responseErrorFactory.createErrorMessage(exception)).build()

                analyticsHandler.sendEvent(EVENT_KEY_NEW_ADVERT_PHOTO_ERROR, pepu)
            }
        }
    }

    override fun onServerUnavailable(serverResponseException: ServerResponseException) {
        // Only the message text is passed on, so the exception type and stack trace are not sent.
        deprecatedAnalytics.sendException(serverResponseException.localizedMessage)
    }

    override fun onAdvertError(advertisement: Advertisement, throwable: Throwable) {
        val eventHeader = analyticsHeaderProvider.getHeader(AdvertisementBuilder.newInstance(advertisement))
        val postAdvertData = postAdvertDataRepository.readPostAdvertData()

        when {
            // For the same flags, this method behaves like the photo case, but its edit event
            // carries the advert id and no error text. The throwable is used only in the
            // new-advert branch.
            postAdvertData.isEditLiveAdvert -> sendEditAdvertErrorEvent(eventHeader, advertisement)
            !postAdvertData.isEdit -> {
                val pepu = PostEventUseCaseBuilder().setHeader(eventHeader)
                    .setPostErrorMessage(responseErrorFactory.createErrorMessage(throwable)).build()

                analyticsHandler.sendEvent(EVENT_KEY_NEW_ADVERT_ERROR, pepu)
            }
        }
    }

    private fun sendEditAdvertErrorEvent(eventHeader: EventHeader, advert: Advertisement) {
        val analyticAdvert = EditEventParameterAnalyticsModel.newBuilder()
            .setHeader(eventHeader)
            .setAdvertId(advert.id)
            .setSource(postAdvertDataRepository.readPostAdvertData().source)
            .build()

        analyticsHandler.sendEvent(EVENT_KEY_EDIT_ADVERT_ERROR, analyticAdvert)
    }

    private fun sendEditPhotoUploadErrorEvent(eventHeader: EventHeader, exception: Exception) {
        val analyticAdvert = EditEventParameterAnalyticsModel.newBuilder()
            .setHeader(eventHeader)
            .setErrorText(responseErrorFactory.createErrorMessage(exception))
            .setSource(postAdvertDataRepository.readPostAdvertData().source)
            .build()

        analyticsHandler.sendEvent(EVENT_KEY_EDIT_ADVERT_PHOTO_ERROR, analyticAdvert)
    }
}

/**
 * These are the event names passed to sendEvent. The new-advert keys go with
 * PostEventUseCaseBuilder payloads, and the edit keys go with EditEventParameterAnalyticsModel
 * payloads.
 */
const val EVENT_KEY_NEW_ADVERT_ERROR = "new_advert_error"
const val EVENT_KEY_NEW_ADVERT_PHOTO_ERROR = "new_advert_photo_error"

const val EVENT_KEY_EDIT_ADVERT_ERROR = "edit_advert_error"
const val EVENT_KEY_EDIT_ADVERT_PHOTO_ERROR = "edit_advert_photo_error"
