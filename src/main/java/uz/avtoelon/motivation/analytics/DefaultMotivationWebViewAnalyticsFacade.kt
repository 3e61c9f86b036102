/*
 * Forwards motivation web-view events to the analytics facade. A JavaScript analytic event is sent
 * under its own name with its own parameters. The pay-later and pay-now dialog clicks send fixed
 * event names with the advert id as a string. For the funnel service click, payment type and
 * payment source parameters are placed ahead of the event's own list.
 */
package uz.avtoelon.motivation.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.motivation.domain.usecase.model.MotivationJavaScriptEvent

internal class DefaultMotivationWebViewAnalyticsFacade(val analyticsFacade: AnalyticsFacade) {

    fun onFunnelClickService(event: MotivationJavaScriptEvent.SendAnalyticEvent, paymentSource: String) {
        val analyticsParameters = getAnalyticsParameters(event, paymentSource)
        analyticsFacade.sendEvent(event.eventName, analyticsParameters)
    }

    fun onDialogPayLaterClick(advertId: Long) {
        analyticsFacade.sendEvent(
            "click_pay_later",
            mapOf(
                "advert_id" to advertId.toString()
            )
        )
    }

    fun onDialogPayNowClick(advertId: Long) {
        analyticsFacade.sendEvent(
            "click_pay_now",
            mapOf(
                "advert_id" to advertId.toString()
            )
        )
    }

    private fun getAnalyticsParameters(
        event: MotivationJavaScriptEvent.SendAnalyticEvent,
        paymentSource: String
    ): List<EventParameter> {
        // Only the exact name funnels_click_service gets the two extra parameters; any other name
        // passes the event list through unchanged.
        return if (isFunnelClickedServiceEvent(event).not()) {
            event.eventList
        } else {
            listOf(
                EventParameter("payment_type", "instant_pay"),
                EventParameter("payment_source", paymentSource)
            ) + event.eventList
        }
    }

    private fun isFunnelClickedServiceEvent(event: MotivationJavaScriptEvent.SendAnalyticEvent) =
        event.eventName == "funnels_click_service"

}
