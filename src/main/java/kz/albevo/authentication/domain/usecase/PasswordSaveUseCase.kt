/*
 * Declares three suspending operations that set a new password and report through a presenter; two
 * of them also take a code or the old password.
 */
package kz.albevo.authentication.domain.usecase

import kz.albevo.authentication.password.change_password.setup_password.domain.SetupPasswordPresenter

interface PasswordSaveUseCase {

    suspend fun setupPasswordAfterAuthByCode(
        code: String,
        newPassword: String,
        presenter: SetupPasswordPresenter
    )

    suspend fun setupPasswordAfterAuthByPassword(
        oldPassword: String,
        newPassword: String,
        presenter: SetupPasswordPresenter
    )

    /**
     * This variant takes nothing besides the new password and the presenter.
     */
    suspend fun setupPasswordInstantly(
        newPassword: String,
        presenter: SetupPasswordPresenter
    )
}
