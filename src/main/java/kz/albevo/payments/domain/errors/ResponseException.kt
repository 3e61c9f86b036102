/*
 * Base type for API failures, carrying the HTTP status, body error code, error text and raw body.
 * Every secondary constructor chains into the message-and-cause one.
 */
package kz.albevo.payments.domain.errors

/**
 * Response exception
 */
sealed class ResponseException : Exception {
    /**
     * Response status code
     */
    var serverStatusCode = -1

    /**
     * Response body error code
     */
    var apiErrorCode = -1

    /**
     * API error message
     */
    var apiErrorText: String? = null

    /**
     * Response body raw value
     */
    var apiRawData: Map<String, Any>? = null

    constructor(msg: String?, t: Throwable?) : super(msg, t)

    @Suppress("UNCHECKED_CAST")
    constructor(
        msg: String?, serverStatusCode: Int,
        apiErrorCode: Int,
        apiErrorText: String?,
        raw: Map<*, *>?
    ) : this(msg, null) {
        this.serverStatusCode = serverStatusCode
        this.apiErrorCode = apiErrorCode
        this.apiErrorText = apiErrorText
        // The cast is unchecked, so the key and value types of the map are not verified here.
        apiRawData = raw as Map<String, Any>?
    }

    constructor(msg: String?) : this(msg, null)

    constructor(msg: String?, apiErrorCode: Int) : this(msg, -1, apiErrorCode, null, null)

    override fun getLocalizedMessage(): String {
        // Prefers the API error text and falls back to the standard localized message when that
        // text is null.
        return apiErrorText ?: return super.getLocalizedMessage()
    }
}
