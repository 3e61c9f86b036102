/*
 * Sends one personalization event to the server as a JSON POST request. sendEvent builds the
 * request with getRequest and passes it to the injected NetworkManager. None of the declared
 * network exceptions is caught here, so they reach the caller. The request body holds the event's
 * search params plus its event type and advert id.
 */
package uz.torvilio.personalization.events.data.datasource

import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.request.JsonRequest
import kz.albevo.network.request.Request
import uz.torvilio.personalization.events.data.model.ApiPersonalizationEvent

private const val SEND_PERSONALIZATION_EVENT = "/rawSearch/add.json"

private const val EVENT_TYPE = "event"

private const val ADVERT_ID = "advertId"

internal class DefaultPersonalizationEventRemoteDataSource(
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
        val endUrl = SEND_PERSONALIZATION_EVENT
        val request = JsonRequest(Request.Method.POST, endUrl)

        // The search params are copied first, so the later puts replace any search param that is
        // also named "event" or "advertId". The event type and advert id always keep their own
        // values.
        request.params = mutableMapOf<String, Any>().apply {
            putAll(event.searchParams)

            put(EVENT_TYPE, event.eventType)
            put(ADVERT_ID, event.advertId)
        }

        return request
    }
}
