/*
 * Receives the outcome of saving a new password.
 */
package kz.albevo.authentication.domain.presenter

interface PasswordSavePresenter {

    fun onPasswordSaved()

    fun onPasswordSaveError(exception: Exception)
}
