package kz.albevo.message.domain

/**
 * Makes the local ids of outgoing messages.
 */
interface UUIDFactory {

    fun create(): String
}
