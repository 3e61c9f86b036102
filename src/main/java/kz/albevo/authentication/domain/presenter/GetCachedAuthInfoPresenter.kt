package kz.albevo.authentication.domain.presenter

import kz.albevo.authentication.domain.model.CodeAuthInfo

/**
 * Receives the code auth info cached for a login, or why there is none.
 */
interface GetCachedAuthInfoPresenter {
    fun handleCachedAuthInfoRequestSuccess(authInfo: CodeAuthInfo, login: String)

    fun handleCachedAuthInfoRequestError(exception: Exception)
}
