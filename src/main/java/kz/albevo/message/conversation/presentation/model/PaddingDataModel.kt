package kz.albevo.message.conversation.presentation.model

/**
 * Padding of a message bubble, in pixels.
 */
data class PaddingDataModel(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
)
