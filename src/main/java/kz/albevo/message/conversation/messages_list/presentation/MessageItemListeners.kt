package kz.albevo.message.conversation.messages_list.presentation

import android.content.Context
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.presentation.model.BlockButton
import kz.albevo.message.conversation.presentation.model.MessageComponentPositionData
import kz.albevo.message.domain.model.message.MessageType

/**
 * Callbacks of the message list, handed by [MessagesListView] to its view holders.
 */
data class MessageItemListeners(
    val onMessageComponentClicked: (MessageComponentData, Int) -> Unit,
    val onLocalMessageClicked: (String, MessageType, Boolean, Boolean) -> Unit,
    val onMessageComponentShown: (MessageComponentPositionData) -> Unit,
    val onBlockUserClicked: (BlockButton) -> Unit,
    val onCallClicked: (List<String>, Long?, String) -> Unit,
    val onLinkClicked: (String, Context) -> Unit
)
