package kz.albevo.message.domain

import kz.albevo.sdk.util.model.Response
import kz.albevo.websocket.data.model.Hash

/**
 * The hash under which the server publishes a channel.
 */
interface HashProvider {

    fun getChannelHash(channel: String): Response<Hash, Exception>
}
