/*
 * Defines the two success-screen analytics events that callers can send.
 */
package uz.torvilio.success.analytics

import kz.albevo.sdk.api.models.Advertisement

interface SuccessPostAdvertAnalyticsHandler {

    fun sendEventSuccessScreen(eventName: String, advert: Advertisement)

    fun sendEventCategoryClicked(categoryId: Long, isNewAdvert: Boolean)
}
