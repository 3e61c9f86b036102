/*
 * Lets an adapter item expose the MessageComponent it displays.
 */
package kz.albevo.message.conversation.presentation.adapter

import kz.albevo.message.domain.model.component.MessageComponent

interface MessageComponentProvider {
    fun getMessageComponent(): MessageComponent
}
