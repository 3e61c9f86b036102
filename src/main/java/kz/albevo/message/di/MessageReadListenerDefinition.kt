/*
 * Exposes MessageReadListener to Koin by invoking a scope function given by the caller with the
 * resolving scope, so the host supplies the listener instance.
 */
package kz.albevo.message.di

import kz.albevo.message.conversation.presentation.callback.MessageReadListener

import org.koin.core.definition.Definition
import org.koin.core.scope.Scope

class MessageReadListenerDefinition(private val messageReadListener: Scope.() -> MessageReadListener) {
    val definition: Definition<MessageReadListener> = {
        messageReadListener.invoke(this)
    }
}
