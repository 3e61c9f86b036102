package kz.albevo.authentication.domain.presenter

/**
 * Receives the results of comparing the two entries and of validating a single password.
 */
internal interface PasswordValidationPresenter {

    fun onPasswordsEqual(newPassword: String, repeatPassword: String)

    fun onPasswordsNotEqual()

    fun onPasswordValid(password: String)

    fun onPasswordNotValid()
}
