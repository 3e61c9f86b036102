/*
 * Domain contract for the password change calls. Each method is a plain blocking function that
 * returns a Response holding either the result or a ResponseError. Callers run it on an IO
 * context, as CodeConfirmationViewModel and SetupPasswordViewModel do.
 */
package kz.albevo.authentication.password.change_password.common.domain

import kz.albevo.authentication.domain.model.AuthDataForm
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.password.change_password.common.domain.model.ChangePasswordResult
import kz.albevo.authentication.password.change_password.common.domain.model.GetInfoAuthResult
import kz.albevo.authentication.password.change_password.common.domain.model.GetInfoResult
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.model.Response

interface ChangePasswordRepository {

    fun getInfo(): Response<GetInfoResult, ResponseError>

    fun validateOldPassword(oldPassword: String): Response<Boolean, ResponseError>

    fun validateSmsCode(smsCode: String): Response<Boolean, ResponseError>

    /**
     * Takes the login and the token from the user check, and returns the code length and retry
     * delay for the code step.
     */
    fun sendCodeToPhoneOrEmail(login: String, safetyToken: SafetyTokenData): Response<GetInfoAuthResult, ResponseError>

    /**
     * DefaultPasswordSaveUseCase passes at most one proof: either smsCode or oldPassword, or
     * neither for instant setup.
     */
    fun changePassword(
        smsCode: String?,
        oldPassword: String?,
        newPassword: String,
        passwordAgain: String,
    ): Response<ChangePasswordResult, ResponseError>

    /**
     * Signs in with the form's data and returns the credential.
     */
    fun authenticate(authDataForm: AuthDataForm): Response<Credential, ResponseError>
}
