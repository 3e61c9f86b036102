package kz.albevo.pushsubscriber.domain

/**
 * Blocking calls, made from background work.
 */
interface PushTokenFacade {
    /** Sends the current push token to the server. */
    fun subscribe()

    /** Drops the push token, so that a new one is issued and sent. */
    fun refresh()

    /** Sends the token again when it changed or the server has not accepted it. */
    fun check()
}
