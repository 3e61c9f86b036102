/*
 * The ResponseException type for a missing resource, with an optional message.
 */
package kz.albevo.payments.domain.errors

class NotFoundException(message: String?) : ResponseException(message)
