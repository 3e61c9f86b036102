/*
 * The ResponseException type for authentication failures, with an optional message.
 */
package kz.albevo.payments.domain.errors

class AuthenticationException(message: String?) : ResponseException(message)
