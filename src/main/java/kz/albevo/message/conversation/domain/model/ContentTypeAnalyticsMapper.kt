/*
 * Classifies a server message into a conversation content type for analytics. A message whose
 * analytics entries include the value "rating" is always Rating. Otherwise the kind of its first
 * component decides, and an advert-led message is refined by whether a text or audio component
 * appears anywhere in the list. Unmatched kinds, or a null or empty component list, give null.
 */
package kz.albevo.message.conversation.domain.model

import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.message.domain.model.message.ServerMessage

class ContentTypeAnalyticsMapper {

    fun map(serverMessage: ServerMessage): ConversationContentType? {
        val components = serverMessage.messageComponents

        // Checked before the components, so a rating message with an advert as its first component
        // still maps to Rating.
        if (serverMessage.hasRatingType()) return ConversationContentType.Rating

        return when (components?.firstOrNull()?.kind) {
            MessageComponentType.Advert -> {
                // Text is tested before audio, so an advert with both text and audio components
                // maps to TextAdvert.
                if (components.getServerMessageComponent(MessageComponentType.Text) != null) ConversationContentType.TextAdvert
                else if (components.getServerMessageComponent(MessageComponentType.Audio) != null) ConversationContentType.AudioAdvert
                else ConversationContentType.Advert
            }
            MessageComponentType.Text -> ConversationContentType.Text
            MessageComponentType.Audio -> ConversationContentType.Audio
            MessageComponentType.Image -> ConversationContentType.Photo
            MessageComponentType.Location -> ConversationContentType.Map
            else -> null
        }
    }

    private fun List<MessageComponent>?.getServerMessageComponent(componentType: MessageComponentType): MessageComponent? {
        return this?.firstOrNull { it.kind == componentType }
    }

    private fun ServerMessage.hasRatingType(): Boolean {
        return messageAnalytics?.any { it.value == "rating" } ?: false
    }
}
