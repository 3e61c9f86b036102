package kz.albevo.messaging.domain

/**
 * Builds the client holder and the subscription of one socket protocol.
 */
interface MessagingServiceProvider {
    fun clientHolder(configuration: Configuration): ClientHolder

    fun subscription(clientProvider: ClientProvider): Subscription
}
