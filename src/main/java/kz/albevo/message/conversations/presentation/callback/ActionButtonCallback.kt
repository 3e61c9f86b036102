package kz.albevo.message.conversations.presentation.callback

import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData

/**
 * Handles the action buttons of chat messages, which the host app defines.
 */
interface ActionButtonCallback {

    suspend fun onActionButtonClicked(
        messageComponentData: MessageComponentData.ActionButton,
        callClickListener: (phoneNumbers: List<String>, advertId: Long, analyticsKey: String) -> Unit
    )

    /**
     * Called when the conversation screen is restored, so pending results can be shown again.
     */
    fun onCallbackRestored() = Unit
}
