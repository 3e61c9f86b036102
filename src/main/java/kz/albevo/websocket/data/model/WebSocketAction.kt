package kz.albevo.websocket.data.model

/**
 * Generic envelope pairing an action name string with a payload of type T.
 */
data class WebSocketAction<T>(
    val action: String,
    val data: T
)
