/*
 * Success-screen analytics calls: three take a caller-chosen event name, the advert and a source,
 * while the category click takes an id and a flag.
 */
package uz.avtoelon.success.analytics

import kz.albevo.sdk.api.models.Advertisement

interface SuccessPostAdvertAnalyticsHandler {
    fun sendEventSuccessScreen(eventName: String, advert: Advertisement, source: String)

    fun sendEventCategoryClicked(categoryId: Long, isNewAdvert: Boolean)

    fun sendEventUserAdvertisementButtonClicked(eventName: String, advert: Advertisement, source: String)

    fun sendEventSecondStagePostButtonClicked(eventName: String, advert: Advertisement, source: String)
}
