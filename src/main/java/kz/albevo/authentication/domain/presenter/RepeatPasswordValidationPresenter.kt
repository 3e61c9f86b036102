/*
 * Receives whether the repeated password matches the new one.
 */
package kz.albevo.authentication.domain.presenter

interface RepeatPasswordValidationPresenter {

    fun onPasswordsEqual(newPassword: String, repeatPassword: String)

    fun onPasswordsNotEqual()
}
