/*
 * Defines a closed family of request failures that carry a server status, API error code and text,
 * and raw API data beside the message and cause. Each of the four subclasses sets only the message
 * and API code.
 */
package kz.albevo.network.exception

sealed class ResponseError(
    override val message: String? = null,
    override val cause: Throwable? = null,
    val serverStatusCode: Int = -1,
    val apiErrorCode: Int = -1,
    val apiErrorText: String? = null,
    val apiRawData: Map<String, Any?>? = null
) : Exception(message, cause) {

    class AuthenticationError(msg: String? = null, code: Int = -1) :
        ResponseError(message = msg, apiErrorCode = code)
    class NoConnectionError(msg: String? = null, code: Int = -1) :
        ResponseError(message = msg, apiErrorCode = code)
    class NotFoundError(msg: String? = null, code: Int = -1) :
        ResponseError(message = msg, apiErrorCode = code)
    class ServerResponseError(msg: String? = null, code: Int = -1) :
        ResponseError(message = msg, apiErrorCode = code)

    /**
     * The API error text is preferred; otherwise this falls back to the message and returns an
     * empty string instead of null.
     */
    override fun getLocalizedMessage(): String =
        apiErrorText ?: super.getLocalizedMessage().orEmpty()
}
