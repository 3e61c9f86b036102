package kz.albevo.message.domain

/**
 * Lets parts of messaging hear sign-in and sign-out through the one app-wide listener.
 */
interface MessageAuthorizationListenerSubscriber {

    fun subscribe(listener: MessageAuthorizationListener)

    fun unsubscribe(listener: MessageAuthorizationListener)
}
