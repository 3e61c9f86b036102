/*
 * Supplies the ImageSize for an image component, given the component and the message it belongs
 * to; implementations decide how the size is worked out.
 */
package kz.albevo.message.conversation.presentation.adapter.common

import kz.albevo.message.conversation.presentation.model.ImageSize
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.message.ServerMessage

interface MessageImageSizeProvider {

    fun getActualImageSize(serverMessage: ServerMessage, component: MessageComponent): ImageSize
}
