/*
 * Names where a message is sent, paired with the request parameter key that carries the target id.
 */
package kz.albevo.message.domain.model

enum class MessageDestination(val value: String) {
    ToAdvert("advert_id"),
    ToConversation("thread_id")
}
