/*
 * AuthInfo variant for code login, adding code length and retry wait in seconds.
 */
package kz.albevo.authentication.domain.model

data class CodeAuthInfo(
    override val loginType: LoginType,
    val codeLength: Int,
    val retryAfterSeconds: Int,
) : AuthInfo(loginType)
