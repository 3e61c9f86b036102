package kz.albevo.updatenotifier.data

/**
 * Базовая ошибка ответа
 *
 * @param message сообщение, которое расскажет о том, что произошло
 * @param cause причина ошибки
 * @param serverStatusCode код HTTP статуса
 * @param apiErrorCode код ошибки отданный сервером
 * @param apiErrorText текст ошибки отданный сервером
 * @param apiRawData необработанные данные, данные, отданные сервером
 */
sealed class ResponseException(
    override val message: String? = null,
    override val cause: Throwable? = null,
    val serverStatusCode: Int = -1,
    val apiErrorCode: Int = -1,
    val apiErrorText: String? = null,
    val apiRawData: Map<String, Any>? = null
) : Exception(message, cause) {

    /**
     * The server's error text, when present, is shown instead of the message given to the
     * constructor.
     */
    override fun getLocalizedMessage(): String? = apiErrorText ?: super.getLocalizedMessage()

}
