package kz.albevo.message.conversation.domain

import kz.albevo.message.conversation.domain.model.ImageSize
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.message.ServerMessage

/**
 * Size at which an image component of a message is shown in the message list.
 */
interface MessageImageSizeProvider {

    fun getActualImageSize(message: ServerMessage, imageComponent: MessageComponent): ImageSize
}
