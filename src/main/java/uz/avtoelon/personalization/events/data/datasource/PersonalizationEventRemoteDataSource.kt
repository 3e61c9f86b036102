/*
 * Contract for sending a built personalization event to the server. Implementations may throw the
 * declared authentication, connection, not-found and server-response exceptions.
 */
package uz.avtoelon.personalization.events.data.datasource

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import uz.avtoelon.personalization.events.data.model.ApiPersonalizationEvent

interface PersonalizationEventRemoteDataSource {
    @Throws(
        AuthenticationException::class,
        NoConnectionException::class,
        NotFoundException::class,
        ServerResponseException::class
    )
    fun sendEvent(event: ApiPersonalizationEvent)
}
