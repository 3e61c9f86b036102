package kz.albevo.authentication.password.change_password.setup_password.domain

import kz.albevo.network.exception.ResponseError

/**
 * Hears whether the new password was saved.
 */
interface SetupPasswordPresenter {

    fun onPasswordSet()

    fun onPasswordSetError(error: ResponseError)
}
