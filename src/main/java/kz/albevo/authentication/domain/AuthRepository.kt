package kz.albevo.authentication.domain

import kz.albevo.authentication.domain.model.AuthDataForm
import kz.albevo.authentication.domain.model.AuthInfo
import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.data.model.PasswordComplexityRegexData
import kz.albevo.sdk.util.model.Response

/**
 * Synchronous members, including authenticate, return the sdk Response with an explicit error
 * type, while the suspend requests return the network Response. AuthInteractor converts the
 * authenticate result to the network form with toLegacyResponse.
 */
interface AuthRepository {
    /**
     * These three are plain functions rather than suspend ones, so they hand back their result
     * directly to the caller.
     */
    fun requestCachedAuthInfo(login: String): Response<AuthInfo, Exception>
    fun requestPasswordComplexityRegex(): Response<PasswordComplexityRegexData, Exception>
    fun requestPasswordComplexityAvailability(): Response<Boolean, Exception>

    fun getLogin(): String?

    /**
     * Saves user credential after successful login.
     */
    suspend fun saveCredential(credential: Credential)

    /**
     * Returns the last requested code auth info.
     */
    suspend fun getRequestedCodeAuthInfo(): CodeAuthInfo?

    /**
     * Requests account info by login (email/phone).
     * Can detect password or passcode authentication by this info.
     */
    suspend fun requestAuthInfo(
        login: String,
        project: String,
        isRestore: Boolean,
        isCodeAuth: Boolean = false,
        safetyToken: SafetyTokenData? = SafetyTokenData.Empty
    ): kz.albevo.network.model.Response<AuthInfo>

    /**
     * Requests account info by login (email/phone).
     * Can detect password or passcode authentication by this info.
     */
    suspend fun requestCodeAuthInfo(
        login: String,
        project: String,
        isRestore: Boolean,
        isCodeAuth: Boolean,
        safetyToken: SafetyTokenData? = SafetyTokenData.Empty
    ): kz.albevo.network.model.Response<CodeAuthInfo>

    /**
     * Tries to authenticate user with the given login and passcode.
     */
    fun authenticate(authDataForm: AuthDataForm): Response<Credential, Exception>

    /**
     * Clear all auth info on logout action.
     */
    suspend fun clearCredential()
}
