package kz.albevo.authentication.validator

/**
 * Tells whether a login is an e-mail or a phone number.
 */
interface LoginValidator {
    fun isValid(login: String?): Boolean

    fun isEmailLogin(login: String?): Boolean

    fun isPhoneNumber(login: String?): Boolean
}
