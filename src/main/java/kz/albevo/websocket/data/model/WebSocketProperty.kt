package kz.albevo.websocket.data.model

/**
 * Immutable value wrapping a single endpoint string; equality compares only that string.
 */
data class WebSocketProperty(
    val endpoint: String
)
