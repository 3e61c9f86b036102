/*
 * Maps gallery page views to four one-time analytics events: first photo, second photo, last photo
 * and the ad page viewed. Each event has its own flag in this instance, so swiping back to a page
 * sends nothing more. The ad page is the position equal to photoCount, one past the last photo.
 * Its event also needs the latest isAdsEnabled value to be true.
 */
package uz.avtoelon.advert.details.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import uz.avtoelon.advert.details.analytics.model.AdvertDetailsGalleryAnalyticsModel

class DefaultAdvertDetailsGalleryAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade
) : AdvertDetailsGalleryAnalyticsFacade {

    private var hasFistPhotoEventSent = false
    private var hasSecondPhotoEventSent = false
    private var hasLastPhotoEventSent = false
    private var hasAdPhotoEventSent = false
    /**
     * This flag is overwritten on every accepted call, so only the latest value passed in gates
     * sendAdViewedEvent.
     */
    private var isAdsEnabled = false

    override fun onGalleryPhotoViewed(
        currentPhotoIndex: Int,
        photoCount: Int,
        isAdsEnabled: Boolean,
        galleryAnalyticsData: AdvertDetailsGalleryAnalyticsModel
    ) {
        // Index -1 is rejected before any state changes, including isAdsEnabled.
        if (currentPhotoIndex == -1) return
        this.isAdsEnabled = isAdsEnabled
        handlePhotosWithAdEvent(currentPhotoIndex, photoCount, galleryAnalyticsData)
    }

    private fun handlePhotosWithAdEvent(
        currentPhotoIndex: Int,
        photoCount: Int,
        analyticsData: AdvertDetailsGalleryAnalyticsModel
    ) {
        // Counts of zero or below match no branch. Indices above photoCount match no case, so both
        // send nothing.
        when {
            // Single photo with ad scenario
            photoCount == 1 -> {
                // With one photo, index 1 is the ad page, and no last-photo event is ever sent.
                when (currentPhotoIndex) {
                    0 -> sendFirstPhotoViewedEvent(analyticsData)
                    // If user swiped to this position - viewed ad
                    photoCount -> sendAdViewedEvent(analyticsData)
                }
            }

            // Two photos with ad scenario
            photoCount == 2 -> {
                when (currentPhotoIndex) {
                    0 -> sendFirstPhotoViewedEvent(analyticsData)
                    // If user already swiped to this position it's second photo
                    1 -> {
                        // With two photos, index 1 is both the second and the last photo, so both
                        // events fire on the same call.
                        sendSecondPhotoViewedEvent(analyticsData)
                        sendLastPhotoViewedEvent(analyticsData)
                    }
                    // If user swiped to this position - viewed ad
                    photoCount -> sendAdViewedEvent(analyticsData)
                }
            }

            // Three or more photos with ad scenario
            photoCount >= 3 -> {
                // For photoCount of 3 or more, photoCount - 1 is at least 2, so it never collides
                // with the 0 and 1 cases. For example, with 5 photos, index 4 is the last photo
                // and index 5 is the ad.
                when (currentPhotoIndex) {
                    0 -> sendFirstPhotoViewedEvent(analyticsData)
                    1 -> sendSecondPhotoViewedEvent(analyticsData)
                    // If current position is the last photo
                    photoCount - 1 -> sendLastPhotoViewedEvent(analyticsData)
                    // If user swiped to this position - viewed ad
                    photoCount -> sendAdViewedEvent(analyticsData)
                }
            }
        }
    }

    private fun sendFirstPhotoViewedEvent(analyticsData: AdvertDetailsGalleryAnalyticsModel) {
        if (hasFistPhotoEventSent) return
        hasFistPhotoEventSent = true
        analyticsFacade.sendEvent("view_first_photo", analyticsData)
    }

    private fun sendSecondPhotoViewedEvent(analyticsData: AdvertDetailsGalleryAnalyticsModel) {
        if (hasSecondPhotoEventSent) return
        hasSecondPhotoEventSent = true
        analyticsFacade.sendEvent("view_second_photo", analyticsData)
    }

    private fun sendLastPhotoViewedEvent(analyticsData: AdvertDetailsGalleryAnalyticsModel) {
        if (hasLastPhotoEventSent) return
        hasLastPhotoEventSent = true
        analyticsFacade.sendEvent("view_last_photo", analyticsData)
    }

    private fun sendAdViewedEvent(analyticsData: AdvertDetailsGalleryAnalyticsModel) {
        // The ads check comes before the flag is set. A call while ads are off therefore leaves
        // the ad event available for a later call with ads on.
        if (!isAdsEnabled) return
        if (hasAdPhotoEventSent) return
        hasAdPhotoEventSent = true
        analyticsFacade.sendEvent("view_advertisement_photo", analyticsData)
    }

}
