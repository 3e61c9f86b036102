/*
 * Sends the same parameterless "message_list" event on first start, on a hidden-state change and
 * when conversation details close.
 */
package uz.torvilio.message.data

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.message.conversations.presentation.callback.EmptyConversationsListCallback

internal class AvtoelonConversationsListCallback(
    private val analyticsFacade: AnalyticsFacade
) : EmptyConversationsListCallback() {

    override fun onFirstStart() {
        sendMessageListEvent()
    }

    override fun onHiddenChanged() {
        sendMessageListEvent()
    }

    override fun onConversationDetailsClosed() {
        sendMessageListEvent()
    }

    private fun sendMessageListEvent() {
        analyticsFacade.sendEvent("message_list")
    }

}
