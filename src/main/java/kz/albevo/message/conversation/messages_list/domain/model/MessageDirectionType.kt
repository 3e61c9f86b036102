package kz.albevo.message.conversation.messages_list.domain.model

/**
 * Whether a message was received or sent by the local user.
 */
enum class MessageDirectionType {
    Incoming,
    Outgoing
}
