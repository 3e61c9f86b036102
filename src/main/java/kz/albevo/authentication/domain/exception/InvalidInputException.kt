package kz.albevo.authentication.domain.exception

/**
 * The login typed is neither a valid e-mail nor a valid phone number.
 */
class InvalidInputException(
    errorMessage: String,
    val login: String?
) : Exception(errorMessage) {

    override val message: String = errorMessage
}
