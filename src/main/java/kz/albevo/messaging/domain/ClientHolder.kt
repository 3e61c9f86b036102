package kz.albevo.messaging.domain

/**
 * Owns the socket client: create() connects it, destroy() disconnects and forgets it.
 */
interface ClientHolder : ClientProvider {
    fun create()

    fun destroy()
}
