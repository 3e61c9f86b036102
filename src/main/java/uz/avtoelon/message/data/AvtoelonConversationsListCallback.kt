/*
 * Turns conversation-list lifecycle and click callbacks into analytics events. Returning to the
 * list on first start, on a hidden-state change or after details close sends message_list each
 * time. Clicking a care_service conversation sends care_service_chat_click. A shown list that
 * contains a care_service entry sends care_service_chat_view, throttled by the stored time of the
 * last send.
 */
package uz.avtoelon.message.data

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.message.conversations.presentation.callback.EmptyConversationsListCallback

private const val CARE_SERVICE_TYPE = "care_service"

private const val SEND_CARE_SERVICE_CHAT_VIEW_TIME_OUT = 2000L

class AvtoelonConversationsListCallback(
    private val analyticsFacade: AnalyticsFacade
) : EmptyConversationsListCallback() {

    /**
     * Wall-clock time of the last care_service_chat_view send. It starts at 0, so the first
     * throttle check passes.
     */
    private var sendCareServiceChatViewTime: Long = 0

    override fun onFirstStart() {
        sendMessageListEvent()
    }

    override fun onHiddenChanged() {
        sendMessageListEvent()
    }

    override fun onConversationDetailsClosed() {
        sendMessageListEvent()
    }

    override fun onConversationClicked(conversationType: String?) {
        when (conversationType) {
            CARE_SERVICE_TYPE -> analyticsFacade.sendEvent(
                "care_service_chat_click"
            )
        }
    }

    override fun onConversationsListShown(conversationsListTypes: List<String>) {
        // Returns early if less than 2000 ms has passed since the last send. With a last send at
        // 10000, a call at 11500 returns, and a call at 12000 proceeds because 12000 > 12000 is
        // false. The time is updated only when a care_service entry is found.
        if (sendCareServiceChatViewTime + SEND_CARE_SERVICE_CHAT_VIEW_TIME_OUT > System.currentTimeMillis()) return
        conversationsListTypes.firstOrNull { it == CARE_SERVICE_TYPE }?.also {
            analyticsFacade.sendEvent(
                "care_service_chat_view"
            )
            sendCareServiceChatViewTime = System.currentTimeMillis()
        }
    }

    private fun sendMessageListEvent() {
        analyticsFacade.sendEvent("message_list")
    }
}
