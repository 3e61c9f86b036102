/*
 * Runs the confirm request on the calling thread and reports the outcome only through the
 * presenter, not by a return value.
 */
package kz.albevo.authentication.settings.phonelist.domain.usecase

import kz.albevo.authentication.settings.phonelist.data.ChangePhoneNetworkDataSource
import kz.albevo.authentication.settings.phonelist.domain.error.ChangePhoneException

/**
 * Sends the code typed for the new phone; any status but "ok" is an error.
 */
class ConfirmChangePhoneUseCase(
    private val dataSource: ChangePhoneNetworkDataSource
) {

    fun execute(oldPhone: String, newPhone: String, code: String, isMainPhone: Boolean, presenter: ConfirmChangePhonePresenter) {
        try {
            val result = dataSource.confirmChangePhone(oldPhone, newPhone, code, isMainPhone)
            if (result.status == "ok") {
                presenter.onConfirmChangePhoneSuccess()
            } else {
                // A server code that is not a whole number, such as "E12", becomes a null code in
                // the ApiError. The server message is passed on as it is.
                presenter.onConfirmChangePhoneError(ChangePhoneException.ApiError(message = result.message, code = result.code?.toIntOrNull()))
            }
        } catch (exception: Exception) {
            // Exceptions from the data source, such as its NetworkError or ApiError, reach the
            // presenter unchanged.
            presenter.onConfirmChangePhoneError(exception)
        }
    }
}
