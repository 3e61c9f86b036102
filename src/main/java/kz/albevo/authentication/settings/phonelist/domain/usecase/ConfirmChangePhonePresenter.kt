/*
 * Receives the outcome of ConfirmChangePhoneUseCase: success, or the exception that failed it.
 */
package kz.albevo.authentication.settings.phonelist.domain.usecase

interface ConfirmChangePhonePresenter {

    fun onConfirmChangePhoneSuccess()

    fun onConfirmChangePhoneError(error: Exception)
}
