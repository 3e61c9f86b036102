package kz.albevo.message.conversation.messages_list.domain.model

/**
 * Place of a message or component in a group of neighbours from one sender.
 */
enum class ElementInGroupType {
    Single,
    First,
    Middle,
    Last
}
