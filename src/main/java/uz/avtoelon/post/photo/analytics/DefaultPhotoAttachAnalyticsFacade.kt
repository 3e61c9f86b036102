/*
 * Reports photo-upload and advert failures from the posting flow to cross-platform analytics. Both
 * entry points ignore adverts whose category is -1. They build an event header from the advert and
 * read the repository's post-advert data to choose the event. A live-advert edit sends an edit
 * event. A flow that is not an edit sends a new-advert event whose error message comes from the
 * failure. Any other edit sends nothing. The edit helpers read the repository again to get the
 * source.
 */
package uz.avtoelon.post.photo.analytics

import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.domain.EventHeader
import uz.avtoelon.analytics.domain.edit.EditEventParameterAnalyticsModel
import uz.avtoelon.analytics.domain.post.PostEventUseCaseBuilder
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.analytics.ResponseErrorFactory

class DefaultPhotoAttachAnalyticsFacade(private val analyticsHeaderProvider: AnalyticsHeaderProvider,
                                        private val analyticsHandler: CrossPlatformAnalyticsHandler,
                                        private val responseErrorFactory: ResponseErrorFactory,
                                        private val postAdvertDataRepository: PostAdvertRepository) :
    PhotoAttachAnalyticsFacade {

    override fun onPhotoUploadFailed(advertisement: Advertisement, exception: Exception) {
        // -1 is the empty category id
        if (advertisement.category == -1L) {
            return
        }

        val advertisementBuilder = AdvertisementBuilder.newInstance(advertisement)
        val header = analyticsHeaderProvider.getHeader(advertisementBuilder)
        val data = postAdvertDataRepository.readPostAdvertData()

        // isEditLiveAdvert is checked first, so isEdit only matters when it is false. When
        // isEditLiveAdvert is false and isEdit is true, no event is sent.
        if (data.isEditLiveAdvert) {
            sendEditPhotoUploadErrorEvent(header, exception)

        } else if (!data.isEdit) {

            val pepuc = PostEventUseCaseBuilder()
                    .setHeader(header)
                    .setPostErrorMessage(responseErrorFactory.createErrorMessage(exception))
                    .build()

            analyticsHandler.sendEvent("new_advert_photo_error", pepuc)
        }
    }

    override fun onAdvertError(advertisement: Advertisement, throwable: Throwable) {
        // -1 is the empty category id
        if (advertisement.category == -1L) {
            return
        }

        val advertisementBuilder = AdvertisementBuilder.newInstance(advertisement)
        val header = analyticsHeaderProvider.getHeader(advertisementBuilder)
        val data = postAdvertDataRepository.readPostAdvertData()

        // Unlike the photo case, the live-edit event here carries the advert id and no error text,
        // so the throwable is not reported for live-advert edits.
        if (data.isEditLiveAdvert) {
            sendEditAdvertErrorEvent(header, advertisement)

        } else if (!data.isEdit) {
            val pepuc = PostEventUseCaseBuilder()
                    .setHeader(header)
                    .setPostErrorMessage(responseErrorFactory.createErrorMessage(throwable))
                    .build()
            analyticsHandler.sendEvent("new_advert_error", pepuc)
        }
    }

    /**
     * Builds an edit event from the header, the advert id and the source. The source comes from a
     * fresh repository read, not from the data the caller already read.
     */
    private fun sendEditAdvertErrorEvent(header: EventHeader, advertisement: Advertisement) {
        val editEventParameterAnalyticsModel = EditEventParameterAnalyticsModel.newBuilder()
                .setHeader(header)
                .setAdvertId(advertisement.id)
                .setSource(postAdvertDataRepository.readPostAdvertData().source)
                .build()

        analyticsHandler.sendEvent("edit_advert_error", editEventParameterAnalyticsModel)
    }


    /**
     * Puts the formatted exception in the event as error text, with no advert id, which is the
     * reverse of the advert-error helper.
     */
    private fun sendEditPhotoUploadErrorEvent(header: EventHeader, exception: Exception) {
        val editEventParameterAnalyticsModel = EditEventParameterAnalyticsModel.newBuilder()
                .setHeader(header)
                .setErrorText(responseErrorFactory.createErrorMessage(exception))
                .setSource(postAdvertDataRepository.readPostAdvertData().source)
                .build()

        analyticsHandler.sendEvent("edit_advert_photo_error", editEventParameterAnalyticsModel)
    }
}
