package kz.albevo.authentication.domain.model

/**
 * What the server tells about a login before the user signs in: password or code login.
 */
sealed class AuthInfo(open val loginType: LoginType)
