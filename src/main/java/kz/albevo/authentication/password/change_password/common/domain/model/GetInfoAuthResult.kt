/*
 * Reply to a code request: code length, seconds to wait before retrying, and whether a captcha is
 * needed.
 */
package kz.albevo.authentication.password.change_password.common.domain.model

data class GetInfoAuthResult(
    val codeLength: Int,
    val retryAfterSeconds: Int,
    val captchaRequired: Boolean = false,
)
