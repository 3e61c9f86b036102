package kz.albevo.message.conversation.messages_list.domain.model

/**
 * State of the advert a message component shows; archive takes precedence over delete.
 */
enum class AdvertMessageComponentAdvertStatus {
    Live,
    Archive,
    Delete
}
