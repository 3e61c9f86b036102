/*
 * The ResponseException type for server response failures, with an optional message.
 */
package kz.albevo.payments.domain.errors

class ServerResponseException(message: String?) : ResponseException(message)
