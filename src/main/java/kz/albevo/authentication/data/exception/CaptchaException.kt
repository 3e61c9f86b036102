package kz.albevo.authentication.data.exception

/**
 * The server asks for a captcha before it answers the request.
 */
class CaptchaException(message: String? = null) : Exception(message)
