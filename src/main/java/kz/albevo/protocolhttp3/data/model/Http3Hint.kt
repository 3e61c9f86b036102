package kz.albevo.protocolhttp3.data.model

/**
 * Host hint for HTTP/3; port and alternatePort each fall back to DEFAULT_PORT when omitted.
 */
data class Http3Hint(
    /**
     * Required. Pass here host of service.
     */
    val host: String,
    /**
     * Optional. Default 443. Pass here port of service.
     */
    val port: Int = DEFAULT_PORT,
    /**
     * Optional. Default 443.
     */
    val alternatePort: Int = DEFAULT_PORT
)
