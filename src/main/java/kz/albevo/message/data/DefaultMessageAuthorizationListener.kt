/*
 * One instance serves both as the receiver of authorization events and as the registry that other
 * listeners join, so it can be handed to the event source and to the consumers alike.
 */
package kz.albevo.message.data

import java.util.concurrent.CopyOnWriteArraySet
import kz.albevo.message.domain.MessageAuthorizationListener
import kz.albevo.message.domain.MessageAuthorizationListenerSubscriber

/**
 * Passes sign-in and sign-out on to every subscribed listener.
 */
internal class DefaultMessageAuthorizationListener :
    MessageAuthorizationListener, MessageAuthorizationListenerSubscriber {

    /**
     * A set ignores a second subscription of the same listener, and forEach walks a snapshot, so a
     * listener may subscribe or unsubscribe from inside a callback without a
     * ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArraySet<MessageAuthorizationListener>()

    override fun subscribe(listener: MessageAuthorizationListener) {
        listeners.add(listener)
    }

    override fun unsubscribe(listener: MessageAuthorizationListener) {
        listeners.remove(listener)
    }

    override fun onSignIn() {
        // Listeners are called in the order they subscribed.
        listeners.forEach { it.onSignIn() }
    }

    override fun onSignOut() {
        listeners.forEach { it.onSignOut() }
    }
}
