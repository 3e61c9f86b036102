package kz.albevo.messaging.domain

/**
 * Hands out the current socket client; its type belongs to the chosen messaging service.
 */
interface ClientProvider {
    fun getClient(): Any?
}
