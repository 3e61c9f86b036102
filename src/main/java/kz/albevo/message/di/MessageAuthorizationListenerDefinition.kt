/*
 * Binds MessageAuthorizationListener to a new DefaultMessageAuthorizationListener, created with no
 * arguments each time the definition runs and upcast to the interface.
 */
package kz.albevo.message.di

import kz.albevo.message.data.DefaultMessageAuthorizationListener
import kz.albevo.message.domain.MessageAuthorizationListener

import org.koin.core.definition.Definition

internal val MessageAuthorizationListenerDefinition: Definition<MessageAuthorizationListener> = {
    DefaultMessageAuthorizationListener() as MessageAuthorizationListener
}
