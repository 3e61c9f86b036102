/*
 * Implements PasswordSaveUseCase by funnelling its three entry points into one change request.
 * Each entry point passes a different proof: the SMS code, the old password, or none. The result
 * is reported through the SetupPasswordPresenter the caller passes in, on the same thread as the
 * call.
 */
package kz.albevo.authentication.password.change_password.setup_password.domain

import kz.albevo.authentication.domain.usecase.PasswordSaveUseCase
import kz.albevo.authentication.password.change_password.common.domain.ChangePasswordRepository
import kz.albevo.authentication.password.change_password.common.domain.SuccessChangingPasswordObservable
import kz.albevo.sdk.util.model.Response

/**
 * Saves the password through the server's change request; the new password is sent twice, as the
 * request asks for it and its repetition. A saved password is posted to the observable.
 */
class DefaultPasswordSaveUseCase(
    private val changePasswordRepository: ChangePasswordRepository,
    private val successChangingPasswordObservable: SuccessChangingPasswordObservable
) : PasswordSaveUseCase {

    /**
     * Only the code is sent as proof, and oldPassword stays null.
     */
    override suspend fun setupPasswordAfterAuthByCode(code: String, newPassword: String, presenter: SetupPasswordPresenter) =
        changePassword(code, null, newPassword, presenter)

    /**
     * Only the old password is sent as proof, and the code stays null.
     */
    override suspend fun setupPasswordAfterAuthByPassword(oldPassword: String, newPassword: String, presenter: SetupPasswordPresenter) =
        changePassword(null, oldPassword, newPassword, presenter)

    /**
     * Neither proof is sent.
     */
    override suspend fun setupPasswordInstantly(newPassword: String, presenter: SetupPasswordPresenter) =
        changePassword(null, null, newPassword, presenter)

    /**
     * Not suspending, so the blocking repository call runs on the caller's thread.
     * SetupPasswordViewModel moves it to ioContext first.
     */
    private fun changePassword(code: String?, oldPassword: String?, newPassword: String, presenter: SetupPasswordPresenter) {
        when (val response = changePasswordRepository.changePassword(code, oldPassword, newPassword, newPassword)) {
            is Response.Success -> {
                // Observers of the observable are told before the presenter, so they hear of the
                // change before the screen reacts.
                successChangingPasswordObservable.post(Unit)
                presenter.onPasswordSet()
            }
            is Response.Error -> presenter.onPasswordSetError(response.error)
        }
    }
}
