/*
 * Analytics sink for advert-prolong events; total payment defaults to absent.
 */
package uz.torvilio.message.prolong.presentation

interface MessageAdvertProlongAnalyticsFacade {
    fun sendEvent(eventName: String, advertId: Long, totalPayment: Long? = null)
}
