/*
 * Two radius kinds, Small and Big, both default to zero; the subtype, not the number, tells them
 * apart.
 */
package kz.albevo.message.conversation.presentation.model

sealed class ConversationCornerRadius(open val radius: Float) {
    data class Small(override val radius: Float = 0f) : ConversationCornerRadius(radius = radius)
    data class Big(override val radius: Float = 0f) : ConversationCornerRadius(radius = radius)
}
