/*
 * Reads the auth info cached for a login and reports it through the presenter's callbacks rather
 * than a return value.
 */
package kz.albevo.authentication.domain

import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.domain.presenter.GetCachedAuthInfoPresenter
import kz.albevo.sdk.util.model.Response

/**
 * Hands the presenter the code auth info cached for a login; other auth info counts as an error.
 */
class GetCachedAuthInfoUseCase(
    private val authRepository: AuthRepository
) {

    fun execute(login: String, presenter: GetCachedAuthInfoPresenter) {
        when (val response = authRepository.requestCachedAuthInfo(login)) {
            is Response.Success -> {
                val authInfo = response.result
                // A cached PasswordAuthInfo, or any other non-code info, is reported as an
                // IllegalStateException naming the login, just like a failed read.
                if (authInfo is CodeAuthInfo) {
                    presenter.handleCachedAuthInfoRequestSuccess(authInfo, login)
                } else {
                    presenter.handleCachedAuthInfoRequestError(
                        IllegalStateException("No code auth info for $login")
                    )
                }
            }
            is Response.Error -> presenter.handleCachedAuthInfoRequestError(response.error)
        }
    }
}
