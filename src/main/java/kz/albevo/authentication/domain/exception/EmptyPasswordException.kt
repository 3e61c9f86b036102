package kz.albevo.authentication.domain.exception

/**
 * The password typed is empty or blank.
 */
class EmptyPasswordException(errorMessage: String) : Exception(errorMessage)
