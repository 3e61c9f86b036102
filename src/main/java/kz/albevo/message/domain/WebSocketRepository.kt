/*
 * Declares how client tokens and per-channel thread credentials are fetched, with each result or
 * exception wrapped in a Response.
 */
package kz.albevo.message.domain

import kz.albevo.messaging.domain.model.Token
import kz.albevo.sdk.util.model.Response

interface WebSocketRepository {
    fun getTokenForClient(): Response<Token, Exception>
    fun getCredentialsForThreads(client: String, channel: String): Response<Token, Exception>
    fun getCredentialsForThreads(
        client: String,
        channels: List<String>
    ): Response<Map<String, String>, Exception>
}
