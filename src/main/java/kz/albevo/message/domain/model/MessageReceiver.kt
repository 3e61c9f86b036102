/*
 * Pairs a target id with its destination; for example, ToConversation with id 42 becomes the pair
 * thread_id to "42".
 */
package kz.albevo.message.domain.model

import java.io.Serializable

data class MessageReceiver(
    val id: Long,
    val messageDestination: MessageDestination,
): Serializable {
    fun toRequestParameters(): Pair<String, String> = messageDestination.value to id.toString()
}
