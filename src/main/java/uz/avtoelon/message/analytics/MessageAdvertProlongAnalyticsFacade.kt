/*
 * Contract for sending advert-prolong analytics from messages; totalPayment in sendEvent defaults
 * to null, so callers may leave it out.
 */
package uz.avtoelon.message.analytics

interface MessageAdvertProlongAnalyticsFacade {
    fun sendEvent(eventName: String, advertId: Long, totalPayment: Long? = null)
    fun sendOnActionButtonClickEvent(
        eventName: String,
        params: Map<String, Any>,
        totalPayment: Int,
        paymentType: String,
        paymentSource: String
    )
}
