/*
 * Wraps a list of updated server messages into a single read-only value.
 */
package kz.albevo.message.conversation.presentation

import kz.albevo.message.domain.model.message.ServerMessage

internal data class AudioUpdateData(
    val updatedMessages: List<ServerMessage>,
)
