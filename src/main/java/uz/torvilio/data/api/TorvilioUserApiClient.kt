/*
 * Fetches one user record by email through the shared NetworkManager and turns the returned JSON
 * into a TorvilioApiUser. getUser builds a GET request with the email as its only parameter and
 * executes it. It catches all four network exceptions, logs each one and wraps it in a Response
 * instead of rethrowing it. The result node, if there is one, is converted by parseApiUser.
 */
package uz.torvilio.data.api

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper

import kz.albevo.authentication.data.api.DefaultUserApiClient
import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.network.request.JsonRequest
import kz.albevo.network.request.Request
import kz.albevo.sdk.util.Logger

import uz.torvilio.data.model.TorvilioApiUser

class TorvilioUserApiClient(
    private val networkManager: NetworkManager,
    private val objectMapper: ObjectMapper
) : DefaultUserApiClient<TorvilioApiUser>(networkManager) {

    /**
     * The injected ObjectMapper converts the JSON tree straight into TorvilioApiUser, so field
     * mapping follows that mapper's settings.
     */
    override fun parseApiUser(value: JsonNode): TorvilioApiUser {
        return objectMapper.convertValue(value, TorvilioApiUser::class.java)
    }

    fun getUser(email: String): TorvilioApiUser? {
        val request = JsonRequest(Request.Method.GET, USER_GET_ONE).also {
            it.params = mapOf(EMAIL to email)
        }

        // Callers of getUser never see these four exceptions. No-connection failures are logged as
        // warnings and the others as errors, and each is wrapped so the code below always has a
        // Response to read.
        val response: Response<*> = try {
            networkManager.execute(request)
        } catch (e: NoConnectionException) {
            Logger.w(TAG, e.localizedMessage)
            Response(e)
        } catch (e: AuthenticationException) {
            Logger.e(TAG, e.localizedMessage)
            Response(e)
        } catch (e: NotFoundException) {
            Logger.e(TAG, e.localizedMessage)
            Response(e)
        } catch (e: ServerResponseException) {
            // Not-modified responses skip the error log but are still wrapped like any other
            // server failure.
            if (!e.isNotModified) {
                Logger.e(TAG, e.localizedMessage, e)
            }
            Response(e)
        }

        // A null result yields a null user. A non-null result that is not a JsonNode would fail
        // this cast.
        return (response.result as JsonNode?)?.let {
            parseApiUser(it)
        }
    }
}
