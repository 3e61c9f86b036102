/*
 * Plugs the centrifugoV2 types into the MessagingServiceProvider contract. It builds a
 * CentrifugoClientHolder from the configuration, and a CentrifugoSubscription that takes its
 * client from the given provider.
 */
package kz.albevo.messaging.centrifugoV2.data

import kz.albevo.messaging.domain.ClientHolder
import kz.albevo.messaging.domain.ClientProvider
import kz.albevo.messaging.domain.Configuration
import kz.albevo.messaging.domain.MessagingServiceProvider
import kz.albevo.messaging.domain.Subscription

class CentrifugoV2ServiceProvider : MessagingServiceProvider {

    override fun clientHolder(configuration: Configuration): ClientHolder =
        CentrifugoClientHolder(configuration)

    override fun subscription(clientProvider: ClientProvider): Subscription =
        CentrifugoSubscription(clientProvider)
}
