/*
 * Sends the bot-message action-button click event, passing the caller's parameter map to
 * AnalyticsFacade unchanged under one fixed event name.
 */
package uz.avtoelon.message.analytics

import kz.albevo.analytics.core.AnalyticsFacade

class MessageOpenPostAdvertAnalyticsFacade(private val analyticsFacade: AnalyticsFacade) {

    fun sendMessageAdvertActionButtonClickedEvent(params: Map<String, Any>) {
        analyticsFacade.sendEvent("bot_msg_action_button_clicked", params)
    }
}
