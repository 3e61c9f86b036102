/*
 * Fetches WebSocket tokens from the network data source and turns each raw response into a
 * Response holding a token or a channel-to-token map. All three methods follow one pattern. An
 * Error from the data source is returned unchanged, and a success is unwrapped and mapped. Any
 * exception is caught and returned as Error, with Jackson parse failures rewrapped as
 * IllegalArgumentException that carries the parser's message. Missing fields become empty strings
 * rather than failures.
 */
package kz.albevo.message.data

import com.fasterxml.jackson.core.JsonParseException
import kz.albevo.message.data.api.WebSocketNetworkDataSource
import kz.albevo.message.data.model.ApiClientTokenResponse
import kz.albevo.message.data.model.ApiCredentialsForThreadsResponse
import kz.albevo.message.domain.WebSocketRepository
import kz.albevo.messaging.domain.model.Token
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrThrow

internal class DefaultWebSocketRepository(
    private val webSocketNetworkDataSource: WebSocketNetworkDataSource,
) : WebSocketRepository {

    override fun getTokenForClient(): Response<Token, Exception> {
        return try {
            val credentialsResponse = webSocketNetworkDataSource.getTokenForClient()
            // The early return from inside the try hands the data source's Error straight to the
            // caller.
            if (credentialsResponse is Response.Error) {
                return credentialsResponse
            }

            val credentials = credentialsResponse.getOrThrow()
            // A null token becomes an empty Token rather than an error, so a successful result can
            // hold an empty value.
            val token = Token(credentials.token.orEmpty())
            Response.Success(token)
        } catch (exception: Exception) {
            // A parse failure is reported as an IllegalArgumentException, and the parser's message
            // is kept in the text.
            if (exception is JsonParseException) {
                Response.Error(IllegalArgumentException("Unable to parse response ${exception.message}"))
            } else {
                Response.Error(exception)
            }
        }
    }

    override fun getCredentialsForThreads(
        client: String,
        channel: String
    ): Response<Token, Exception> {
        return try {
            val credentialsResponse =
                webSocketNetworkDataSource.getCredentialsForThreads(client, channel)
            if (credentialsResponse is Response.Error) {
                return credentialsResponse
            }

            val credentials = credentialsResponse.getOrThrow()
            // Only the first channel's token is used. No channels, a null first entry or a null
            // token all give an empty Token.
            val token = Token(credentials.channels?.firstOrNull()?.token.orEmpty())
            Response.Success(token)
        } catch (exception: Exception) {
            if (exception is JsonParseException) {
                Response.Error(IllegalArgumentException("Unable to parse response ${exception.message}"))
            } else {
                Response.Error(exception)
            }
        }
    }

    override fun getCredentialsForThreads(
        client: String,
        channels: List<String>
    ): Response<Map<String, String>, Exception> {
        return try {
            val credentialsResponse = webSocketNetworkDataSource
                .getCredentialsForThreads(client, channels)
            if (credentialsResponse is Response.Error) {
                return credentialsResponse
            }

            val credentials = credentialsResponse.getOrThrow()
            // Null entries and null fields map to empty-string keys and values. associate keeps
            // the last value for a repeated key, so several channels with no name collapse into
            // one entry under the empty key.
            val channelTokenMap = (credentials.channels ?: emptyList()).associate {
                (it?.channel ?: "") to (it?.token ?: "")
            }
            Response.Success(channelTokenMap)
        } catch (exception: Exception) {
            if (exception is JsonParseException) {
                Response.Error(IllegalArgumentException("Unable to parse response ${exception.message}"))
            } else {
                Response.Error(exception)
            }
        }
    }
}
