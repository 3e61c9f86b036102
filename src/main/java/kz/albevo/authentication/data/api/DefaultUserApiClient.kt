/*
 * Fetches a user by id over GET and leaves building the concrete ApiUser to the subclass through
 * parseApiUser. The public and current-user lookups share one private getUser that takes a request
 * factory. The current-user path calls the auth endpoint with the credential token in the
 * X-AUTH-TOKEN header, and the skip-cache variant adds skipCache=1. Four known network exceptions
 * become failed Responses. A body the subclass cannot parse becomes a ServerResponseException
 * Response.
 */
package kz.albevo.authentication.data.api

import com.fasterxml.jackson.databind.JsonNode

import kotlin.collections.mutableMapOf

import kz.albevo.authentication.data.model.ApiUser
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.network.request.JsonRequest
import kz.albevo.network.request.Request
import kz.albevo.sdk.util.Logger

private const val USER_GET_ONE_BY_ID = "/v1/user/getOneById.json"

private const val USER_GET_ONE_BY_ID_WITH_AUTH = "/v1/user/getOneByIdWithAuth.json"

private const val X_AUTH_TOKEN = "X-AUTH-TOKEN"

private const val ID_KEY = "id"

private const val SKIP_CACHE_KEY = "skipCache"

/**
 * Value sent under SKIP_CACHE_KEY. The key is left out entirely when the cache is not skipped.
 */
private const val SKIP_CACHE_ENABLED = 1

private val TAG: String = Logger.makeLogTag("DefaultUserApiClient")

/**
 * Implements [UserApiClient] using [NetworkManager]
 */
abstract class DefaultUserApiClient<T : ApiUser>(
    private val networkManager: NetworkManager,
) : UserApiClient<T> {

    override fun getUser(userId: Long): Response<T> {
        // Plain lookups never skip the cache and send no auth header.
        return getUser(userId, false) {
            JsonRequest(Request.Method.GET, USER_GET_ONE_BY_ID)
        }
    }

    override fun getCurrentUser(credential: Credential): Response<T> {
        return getCurrentUser(credential, false)
    }

    override fun getCurrentUserSkipCache(credential: Credential): Response<T> {
        return getCurrentUser(credential, true)
    }

    // Return null when the JSON does not describe a usable user. getUser then reports invalid data
    // and includes the raw JSON in the message.
    abstract fun parseApiUser(value: JsonNode): T?

    private fun getCurrentUser(credential: Credential, shouldSkipCache: Boolean): Response<T> {
        return getUser(credential.userId, shouldSkipCache) {
            JsonRequest(Request.Method.GET, USER_GET_ONE_BY_ID_WITH_AUTH).apply {
                headers[X_AUTH_TOKEN] = credential.token
            }
        }
    }

    /**
     * Performs request for user info with [request]
     */
    private fun getUser(userId: Long, shouldSkipCache: Boolean, request: () -> JsonRequest): Response<T> {
        // The id is always sent. Example: getCurrentUserSkipCache for user 42 sends id=42 and
        // skipCache=1.
        val params = mutableMapOf<String, Any?>(ID_KEY to userId)
        val apiRequest = request().apply {
            if (shouldSkipCache) params[SKIP_CACHE_KEY] = SKIP_CACHE_ENABLED
            // The flag is added before the map is copied, so the request gets a read-only snapshot
            // that includes it.
            this.params = params.toMap()
        }

        val networkResponse = try {
            networkManager.execute<JsonNode>(apiRequest)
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
            if (!e.isNotModified) Logger.e(TAG, e.localizedMessage, e)
            Response(e)
        }

        // There are three outcomes: a parsed user, an invalid-data error when parsing returns
        // null, or the network exception passed on when there is no result.
        return networkResponse.result?.let { result ->
            parseApiUser(result)?.let { Response(it) }
                ?: Response(ServerResponseException("Invalid data for User: $result"))
        } ?: Response(networkResponse.exception!!)
    }

}
