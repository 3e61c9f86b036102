/*
 * Kinds of ResponseException, each passing its optional message to the base class.
 */
package kz.albevo.updatenotifier.data

class AuthenticationException(message: String? = null) : ResponseException(message)

class NotFoundException(message: String? = null) : ResponseException(message)

class ServerResponseException(message: String? = null) : ResponseException(message)
