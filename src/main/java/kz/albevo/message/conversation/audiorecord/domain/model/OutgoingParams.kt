/*
 * Pairs a message destination with a receiver id as one value.
 */
package kz.albevo.message.conversation.audiorecord.domain.model

import kz.albevo.message.domain.model.MessageDestination

internal data class OutgoingParams(
    val destination: MessageDestination,
    val receiverId: Long
)
