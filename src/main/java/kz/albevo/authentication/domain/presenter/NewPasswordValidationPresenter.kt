/*
 * Receives whether a new password is long enough.
 */
package kz.albevo.authentication.domain.presenter

interface NewPasswordValidationPresenter {

    fun onPasswordValid(password: String)

    fun onPasswordNotValid()
}
