/*
 * Receives each message that arrives on the main channel.
 */
package kz.albevo.websocket.domain

import kz.albevo.websocket.data.model.MainChannelMessage

interface MainChannelMessageHandler {
    fun onMainChannelMessageReceive(message: MainChannelMessage)
}
