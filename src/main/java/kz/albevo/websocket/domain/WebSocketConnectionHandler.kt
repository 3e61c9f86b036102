package kz.albevo.websocket.domain

/**
 * Told when the main channel subscription is made, so the other channels can follow.
 */
interface WebSocketConnectionHandler {
    fun onSubscribe(channel: String)
}
