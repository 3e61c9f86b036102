/*
 * Contract for reporting a viewed gallery position, with the photo count, whether ads are on and
 * the event payload.
 */
package uz.avtoelon.advert.details.analytics

import uz.avtoelon.advert.details.analytics.model.AdvertDetailsGalleryAnalyticsModel

interface AdvertDetailsGalleryAnalyticsFacade {

    fun onGalleryPhotoViewed(
        currentPhotoIndex: Int,
        photoCount: Int,
        isAdsEnabled: Boolean,
        galleryAnalyticsData: AdvertDetailsGalleryAnalyticsModel
    )
}
