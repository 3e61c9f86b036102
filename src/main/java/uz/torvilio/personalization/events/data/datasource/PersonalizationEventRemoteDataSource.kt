/*
 * Declares how one ready-made API event is sent to the remote side. Failures are reported by
 * throwing the listed network exceptions rather than through a return value.
 */
package uz.torvilio.personalization.events.data.datasource

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import uz.torvilio.personalization.events.data.model.ApiPersonalizationEvent

internal interface PersonalizationEventRemoteDataSource {

    @Throws(
        AuthenticationException::class,
        NoConnectionException::class,
        NotFoundException::class,
        ServerResponseException::class
    )
    /**
     * Returns nothing, so success can only be told from the call not throwing.
     */
    fun sendEvent(event: ApiPersonalizationEvent)
}
