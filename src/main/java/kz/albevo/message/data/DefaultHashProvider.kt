package kz.albevo.message.data

import kz.albevo.message.data.api.MessageApiClient
import kz.albevo.message.domain.HashProvider
import kz.albevo.sdk.util.model.Response
import kz.albevo.websocket.data.model.Hash

internal class DefaultHashProvider(private val messageApiClient: MessageApiClient) : HashProvider {

    override fun getChannelHash(channel: String): Response<Hash, Exception> =
        try {
            Response.Success(messageApiClient.getChannelHash(channel))
        } catch (e: Exception) {
            Response.Error(e)
        }
}
