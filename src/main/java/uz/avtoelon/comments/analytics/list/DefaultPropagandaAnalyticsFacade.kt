/*
 * Forwards two comment-list UI events to the injected cross-platform analytics handler under fixed
 * event names. Only the exchange click carries parameters, built by its model.
 */
package uz.avtoelon.comments.analytics.list

import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.comments.analytics.list.model.ExchangeClickAnalyticsModel

class DefaultPropagandaAnalyticsFacade(
    private val analyticsHandler: CrossPlatformAnalyticsHandler
): PropagandaAnalyticsFacade {

    override fun sendEventOnExchangeButtonClicked(advertId: Long, source: String) {
        val model = ExchangeClickAnalyticsModel(advertId, source)
        analyticsHandler.sendEvent("exchange_button_click", model)
    }

    override fun sendEventOnPostCommentSuccess() {
        // Sent by name alone, with no parameter model.
        analyticsHandler.sendEvent("comment_success_popup_view")
    }
}
