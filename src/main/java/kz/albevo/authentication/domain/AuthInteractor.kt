/*
 * Checks login and password input locally, sends valid input to the auth repository, and on
 * success stores the credential, refreshes the current user and notifies the callback. Invalid
 * input returns an error response without calling the repository. Every request carries the
 * project name from the module config.
 */
package kz.albevo.authentication.domain

import kz.albevo.authentication.R
import kz.albevo.authentication.domain.exception.EmptyPasswordException
import kz.albevo.authentication.domain.exception.InvalidInputException
import kz.albevo.authentication.domain.model.AuthDataForm
import kz.albevo.authentication.domain.model.AuthModuleConfig
import kz.albevo.authentication.domain.model.AuthPasscodeData
import kz.albevo.authentication.domain.model.AuthPasscodeType
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.validator.LoginValidator
import kz.albevo.network.extension.toLegacyResponse
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.getOrNull

class AuthInteractor(
    private val projectConfig: AuthModuleConfig,
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val resourceManager: ResourceManager,
    private val loginValidator: LoginValidator,
    private val authenticationCallback: AuthenticationCallback
) {

    suspend fun loginWithPassword(login: String?, password: String): kz.albevo.network.model.Response<Credential> {
        if (!loginValidator.isValid(login)) {
            val error = InvalidInputException(
                errorMessage = getErrorMessage(login),
                login = login
            )
            return kz.albevo.network.model.Response(error)
        }

        // The empty check must run before the blank check because an empty string is also blank:
        // "" gets the empty-password message and "   " gets the whitespace message.
        if (password.isEmpty()) {
            val error = EmptyPasswordException(
                errorMessage = resourceManager.getString(R.string.layout_auth_email_empty_password)
            )
            return kz.albevo.network.model.Response(error)
        }

        if (password.isBlank()) {
            val error = EmptyPasswordException(
                errorMessage = resourceManager.getString(R.string.layout_auth_email_whitespace_password)
            )
            return kz.albevo.network.model.Response(error)
        }

        // The login has passed the validator by this point, and orEmpty() turns a null login into
        // "".
        val authData = AuthDataForm(
            login = login.orEmpty(),
            passcodeData = AuthPasscodeData(type = AuthPasscodeType.Password, passcode = password),
            project = projectConfig.projectName,
        )

        val authenticateResponse = authRepository.authenticate(authData)
        // getOrNull() yields null for a failed response, so the follow-up steps run only after a
        // successful login; the response itself is returned either way, converted to the legacy
        // type.
        onLoginResponseReceived(authenticateResponse.getOrNull())
        return authenticateResponse.toLegacyResponse()
    }

    private suspend fun onLoginResponseReceived(data: Credential?) {
        data?:return
        // The credential is saved first, then the old user is updated and the current user
        // reloaded, so the callback receives the user read after saving.
        authRepository.saveCredential(data)
        userRepository.updateOldUser()
        val user = userRepository.getCurrentUser(true)
        authenticationCallback.onLoggedIn(user)
    }

    /**
     * Email is checked before phone, and any login matching neither gets the generic invalid-login
     * message.
     */
    private fun getErrorMessage(login: String?): String {
        return when {
            loginValidator.isEmailLogin(login) -> resourceManager.getString(R.string.layout_auth_email_invalid_email)
            loginValidator.isPhoneNumber(login) -> resourceManager.getString(R.string.layout_auth_email_invalid_phone)
            else -> resourceManager.getString(R.string.layout_auth_email_invalid_login)
        }
    }

    /**
     * isCodeAuth is not passed, so the repository default of false applies.
     */
    suspend fun authInfo(
        login: String,
        isRestore: Boolean,
        safetyToken: SafetyTokenData = SafetyTokenData.Empty
    ) = authRepository.requestAuthInfo(
        login = login,
        project = projectConfig.projectName,
        isRestore = isRestore,
        safetyToken = safetyToken
    )

    /**
     * Clears the stored credential, then notifies the callback, then clears the cached user data.
     */
    suspend fun logout() {
        authRepository.clearCredential()
        authenticationCallback.onLoggedOut()
        userRepository.clearCache()
    }
}
