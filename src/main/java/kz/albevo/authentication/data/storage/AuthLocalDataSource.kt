package kz.albevo.authentication.data.storage

import kz.albevo.authentication.domain.model.AuthInfo

/**
 * Auth info already received for a login, so a code is not requested again before it may be.
 */
interface AuthLocalDataSource {
    fun getCachedAuthInfo(login: String): AuthInfo?

    fun cacheAuthInfo(login: String, authInfo: AuthInfo)

    fun removeCachedAuthInfo(login: String)
}
