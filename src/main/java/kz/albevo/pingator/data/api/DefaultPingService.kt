/*
 * Implements the ping service's three network calls on top of NetworkManager: probing any URL for
 * its HTTP status, posting a PingResult, and fetching PingInfo from the configured info path. Each
 * call builds a Request, executes it, and turns the four network exception types into a logged
 * Response, so none of those exceptions reach the caller. pingRequest splits a full URL into a
 * base URL and a path because Request takes them separately; the other two calls use paths taken
 * from PingConfig. The same ObjectMapper serializes the outgoing PingResultRequest body and
 * converts the info response into PingInfo.
 */
package kz.albevo.pingator.data.api

import com.fasterxml.jackson.databind.ObjectMapper
import java.net.URI
import java.net.URISyntaxException
import kotlin.KotlinNullPointerException
import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.extension.convertValueSafely
import kz.albevo.network.model.NetworkResponse
import kz.albevo.network.model.Response
import kz.albevo.network.request.JsonRequest
import kz.albevo.network.request.Request
import kz.albevo.pingator.PingConfig
import kz.albevo.pingator.data.PingService
import kz.albevo.pingator.data.api.model.PingInfo
import kz.albevo.pingator.data.api.model.PingResult
import kz.albevo.sdk.util.Logger

/**
 * The default implementation of [kz.albevo.pingator.data.PingService], which uses [NetworkManager].
 */
internal class DefaultPingService(
    private val config: PingConfig,
    private val networkManager: NetworkManager,
    private val objectMapper: ObjectMapper
) : PingService {

    /**
     * Sends GET request, using [NetworkManager]. Returns only the status code of the
     * network response.
     */
    override fun pingRequest(url: String): Int? {
        // A malformed URL is logged inside parseSafely and yields null here, so no request is
        // sent.
        val uri = url.parseSafely() ?: return null

        // Relative or opaque URIs such as "mailto:x" have no host, so they also return null.
        // Checking this before rawPath matters, because opaque URIs have a null raw path.
        val host = uri.host ?: return null
        val scheme = uri.scheme ?: return null
        val port = uri.port
        val baseUrl = if (port == UNDEFINED_PORT) "$scheme://$host" else "$scheme://$host:$port"
        val rawPath = uri.rawPath.ifBlank { DEFAULT_PATH }
        // The query is kept in its encoded form and added to the path, for example "/a?b=1". Any
        // fragment is dropped.
        val path = uri.rawQuery?.let { "$rawPath?$it" } ?: rawPath
        val method = Request.Method.GET

        val response = try {
            // The anonymous request keeps only the HTTP status code and ignores the response body.
            networkManager.execute(
                object : Request<Int>(method, baseUrl, path) {
                    override fun parseNetworkResponse(networkResponse: NetworkResponse?): Response<Int> {
                        if (networkResponse == null) {
                            throw ServerResponseException("Http code in response = $networkResponse " +
                                    "is null at url = $url")
                        }

                        return Response(networkResponse.statusCode)
                    }
                }
            )
        } catch (noConnectionException: NoConnectionException) {
            // A missing connection is logged only as a warning; the other failures are logged as
            // errors.
            Logger.w(DEFAULT_PING_SERVICE_TAG, noConnectionException.localizedMessage)
            Response(noConnectionException)
        } catch (authenticationException: AuthenticationException) {
            Logger.e(DEFAULT_PING_SERVICE_TAG, authenticationException.localizedMessage)
            Response(authenticationException)
        } catch (notFoundException: NotFoundException) {
            Logger.e(DEFAULT_PING_SERVICE_TAG, notFoundException.localizedMessage)
            Response(notFoundException)
        } catch (serverResponseException: ServerResponseException) {
            // A not-modified response is wrapped like the others but is not logged.
            if (!serverResponseException.isNotModified) {
                Logger.e(DEFAULT_PING_SERVICE_TAG,
                    serverResponseException.localizedMessage,
                    serverResponseException)
            }

            Response(serverResponseException)
        }

        // The same field is returned whether the Response holds a status code or wraps one of the
        // caught exceptions.
        return response.result
    }

    /**
     * Sends [PingResult] as a JSON body to the server using [NetworkManager].
     */
    override fun sendResult(result: PingResult): Boolean {
        // Posts the result as JSON to config.resultPath. Only a status of exactly 200 counts as
        // success; any other code or a failure gives false.
        val request = PingResultRequest(objectMapper, config.resultPath, result)
        val response = try {
            networkManager.execute(request)
        } catch (noConnectionException: NoConnectionException) {
            Logger.w(DEFAULT_PING_SERVICE_TAG, noConnectionException.localizedMessage)
            Response(noConnectionException)
        } catch (authenticationException: AuthenticationException) {
            Logger.e(DEFAULT_PING_SERVICE_TAG, authenticationException.localizedMessage)
            Response(authenticationException)
        } catch (notFoundException: NotFoundException) {
            Logger.e(DEFAULT_PING_SERVICE_TAG, notFoundException.localizedMessage)
            Response(notFoundException)
        } catch (serverResponseException: ServerResponseException) {
            if (!serverResponseException.isNotModified) {
                Logger.e(DEFAULT_PING_SERVICE_TAG,
                    serverResponseException.localizedMessage,
                    serverResponseException)
            }

            Response(serverResponseException)
        }

        // Only care if there's a success code in response
        return response.result?.equals(SUCCESS_STATUS_CODE) ?: false
    }

    /**
     * Retrieves ping info from [PingConfig.infoPath].
     */
    override fun getPingInfo(): PingInfo? {
        // Fetches the info document with a GET request, using the same exception handling as the
        // other two calls.
        val request = JsonRequest(Request.Method.GET, config.infoPath)
        val response = try {
            networkManager.execute(request)
        } catch (noConnectionException: NoConnectionException) {
            Logger.w(DEFAULT_PING_SERVICE_TAG, noConnectionException.localizedMessage)
            Response(noConnectionException)
        } catch (authenticationException: AuthenticationException) {
            Logger.e(DEFAULT_PING_SERVICE_TAG, authenticationException.localizedMessage)
            Response(authenticationException)
        } catch (notFoundException: NotFoundException) {
            Logger.e(DEFAULT_PING_SERVICE_TAG, notFoundException.localizedMessage)
            Response(notFoundException)
        } catch (serverResponseException: ServerResponseException) {
            if (!serverResponseException.isNotModified) {
                Logger.e(DEFAULT_PING_SERVICE_TAG,
                    serverResponseException.localizedMessage,
                    serverResponseException)
            }

            Response(serverResponseException)
        }

        val pingInfo = try {
            // If the response has no result, pingInfo is null without any conversion. Otherwise
            // the raw JSON result is converted to PingInfo, and the Response returned by
            // convertValueSafely is unwrapped.
            response.result?.let { objectMapper.convertValueSafely(it, PingInfo::class.java).result }
        } catch (nullPointerException: KotlinNullPointerException) {
            Logger.e(DEFAULT_PING_SERVICE_TAG, "Error parsing PingInfo where response = " +
                    "${response.result}")

            null
        }

        return pingInfo
    }

    /**
     * Wraps the URI constructor so that bad syntax becomes a logged null instead of an exception.
     */
    private fun String.parseSafely(): URI? {
        return try {
            URI(this)
        } catch (uriSyntaxException: URISyntaxException) {
            Logger.e(DEFAULT_PING_SERVICE_TAG, "Can't parse url = '$this' to URI")
            null
        }
    }
}
