/*
 * AuthInfo variant that carries only the login type and no other data.
 */
package kz.albevo.authentication.domain.model

data class PasswordAuthInfo(
    override val loginType: LoginType,
) : AuthInfo(loginType)
