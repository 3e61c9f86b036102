package kz.albevo.message.conversation.presentation

import kz.albevo.message.domain.model.message.ServerMessage

/**
 * canBlock: the other side wrote and the user has not answered yet. isFirstMessageOther: whether
 * the newest message is from the other side, null for an empty list.
 */
internal data class InitialServerMessageListData(
    val messageList: List<ServerMessage>,
    val canBlock: Boolean,
    val isFirstMessageOther: Boolean?,
)
