/*
 * Sends a built personalization event to the server as a POST request through the injected
 * NetworkManager. getRequest turns the event into the JSON request's params: the search parameters
 * first, then the event type and advert id under fixed keys. The declared network exceptions are
 * not caught here and are left to the caller.
 */
package uz.avtoelon.personalization.events.data.datasource

import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.request.JsonRequest
import kz.albevo.network.request.Request
import uz.avtoelon.personalization.events.data.model.ApiPersonalizationEvent

class DefaultPersonalizationEventRemoteDataSource(
    private val networkManager: NetworkManager
) : PersonalizationEventRemoteDataSource {

    @Throws(
        AuthenticationException::class,
        NoConnectionException::class,
        NotFoundException::class,
        ServerResponseException::class
    )
    override fun sendEvent(event: ApiPersonalizationEvent) {
        val request = getRequest(event)
        networkManager.execute(request)
    }

    private fun getRequest(event: ApiPersonalizationEvent): JsonRequest {
        return JsonRequest(Request.Method.POST, SEND_PERSONALIZATION_EVENT).apply {
            // Search params are added before the fixed keys, so if searchParams also contained
            // "event" or "advertId", the event's own values would overwrite them.
            params = mutableMapOf<String, Any>().apply {
                putAll(event.searchParams)
                put(EVENT_TYPE, event.eventType)
                put(ADVERT_ID, event.advertId)
            }
        }
    }
}
