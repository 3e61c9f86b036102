/*
 * Implements the change-password repository by sending each request through the remote data source
 * and executeSafely. Each result is a Response: a Success body is turned into a domain type by the
 * matching mapper, and an Error is passed back untouched. sendCodeToPhoneOrEmail reads and writes
 * cached code info per login, so a repeat request for the same login can skip the network.
 * authenticate, on success, clears the stored auth info and records the login in settings. Apart
 * from these local stores and the settings editor, the methods share no state and need no call
 * order.
 */
package kz.albevo.authentication.password.change_password.common.data.repositories

import kz.albevo.authentication.data.exception.RetrofitExceptionFactory
import kz.albevo.authentication.data.storage.AuthInfoLocalDataSource
import kz.albevo.authentication.data.storage.AuthLocalDataSource
import kz.albevo.authentication.domain.model.AuthDataForm
import kz.albevo.authentication.domain.model.AuthModuleConfig
import kz.albevo.authentication.domain.model.AuthPasscodeType
import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.domain.model.LoginType
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.extensions.executeSafely
import kz.albevo.authentication.mapper.ApiCredentialMapper
import kz.albevo.authentication.password.change_password.auth_by_code.data.GetInfoAuthResultMapper
import kz.albevo.authentication.password.change_password.common.data.datasources.ChangePasswordDataSource
import kz.albevo.authentication.password.change_password.common.data.mapper.ChangePasswordMapper
import kz.albevo.authentication.password.change_password.common.data.mapper.GetInfoMapper
import kz.albevo.authentication.password.change_password.common.domain.ChangePasswordRepository
import kz.albevo.authentication.password.change_password.common.domain.model.ChangePasswordResult
import kz.albevo.authentication.password.change_password.common.domain.model.GetInfoAuthResult
import kz.albevo.authentication.password.change_password.common.domain.model.GetInfoResult
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.model.Response

/**
 * Each mapper serves the success body of one method: getInfoMapper for getInfo,
 * changePasswordMapper for changePassword, infoAuthResultMapper for the code request and
 * credentialMapper for authenticate.
 */
class DefaultChangePasswordRepository(
    private val changePasswordDataSource: ChangePasswordDataSource,
    private val exceptionFactory: RetrofitExceptionFactory,
    private val getInfoMapper: GetInfoMapper,
    private val changePasswordMapper: ChangePasswordMapper,
    private val infoAuthResultMapper: GetInfoAuthResultMapper,
    private val projectConfig: AuthModuleConfig,
    private val editor: Settings.Editor,
    private val authInfoLocalDataSource: AuthInfoLocalDataSource,
    private val credentialMapper: ApiCredentialMapper,
    private val authLocalDataSource: AuthLocalDataSource,
) : ChangePasswordRepository {

    override fun getInfo(): Response<GetInfoResult, ResponseError> {
        val response = changePasswordDataSource.getInfo().executeSafely(
            exceptionFactory
        )
        // Only a success body is mapped. An Error from the request or from executeSafely is
        // returned as the same object.
        return when (response) {
            is Response.Success -> Response.Success(getInfoMapper.map(response.result))
            is Response.Error -> response
        }
    }


    /**
     * Any successful reply gives Success(true), and its body is ignored. A wrong password comes
     * back only as an Error, so this never returns Success(false).
     */
    override fun validateOldPassword(oldPassword: String): Response<Boolean, ResponseError> {
        val response = changePasswordDataSource
            .validateOldPassword(oldPassword)
            .executeSafely(exceptionFactory)
        return when (response) {
            is Response.Success -> Response.Success(true)
            is Response.Error -> response
        }
    }

    /**
     * Same shape as validateOldPassword: Success(true) on any successful reply, otherwise the
     * Error unchanged.
     */
    override fun validateSmsCode(smsCode: String): Response<Boolean, ResponseError> {
        val response = changePasswordDataSource
            .validateSmsCode(smsCode)
            .executeSafely(exceptionFactory)
        return when (response) {
            is Response.Success -> Response.Success(true)
            is Response.Error -> response
        }
    }

    override fun sendCodeToPhoneOrEmail(
        login: String,
        safetyToken: SafetyTokenData,
    ): Response<GetInfoAuthResult, ResponseError> {

        // A code already requested for this login is reused instead of requesting a new one
        val authInfo = authLocalDataSource.getCachedAuthInfo(login)
        // Only a cached CodeAuthInfo short-circuits; no cached entry, or any other type, falls
        // through to a request. The returned retryAfterSeconds is the value stored when caching,
        // not a recomputed remaining time.
        if (authInfo is CodeAuthInfo) {
            return Response.Success(
                GetInfoAuthResult(
                    authInfo.codeLength,
                    authInfo.retryAfterSeconds
                )
            )
        }

        // restore is always true here, and project comes from the module config. The recaptcha
        // token is non-null only for a Recaptcha safety token.
        val response = changePasswordDataSource
            .getInfoAuth(
                login = login,
                project = projectConfig.projectName,
                restore = true,
                recaptchaToken = getRecaptchaTokenOrNull(safetyToken)
            )
            .executeSafely(exceptionFactory)

        return when (response) {
            is Response.Success -> {
                // The result is mapped before the status is checked. A reply with a status other
                // than "ok" still returns Success with the mapped result; only the caching depends
                // on the status.
                val result = infoAuthResultMapper.map(response.result)
                // A sent code (status "ok") is cached under the login, so a repeat call for that
                // login is answered from the branch above without a request. A failed status, e.g.
                // a captcha required, is not cached. The type stored is always LoginType.Phone.
                if (response.result.status == "ok") authLocalDataSource.cacheAuthInfo(
                    login,
                    CodeAuthInfo(
                        LoginType.Phone,
                        result.codeLength,
                        result.retryAfterSeconds
                    )
                )
                Response.Success(result)
            }
            is Response.Error -> response
        }
    }

    /**
     * smsCode and oldPassword are nullable and forwarded as given, with no check here on which one
     * is set. newPassword and passwordAgain are not compared in this method.
     */
    override fun changePassword(
        smsCode: String?,
        oldPassword: String?,
        newPassword: String,
        passwordAgain: String,
    ): Response<ChangePasswordResult, ResponseError> {
        val response = changePasswordDataSource
            .changePassword(smsCode, oldPassword, newPassword, passwordAgain)
            .executeSafely(exceptionFactory)

        return when (response) {
            is Response.Success -> Response.Success(changePasswordMapper.map(response.result))
            is Response.Error -> response
        }
    }

    override fun authenticate(
        authDataForm: AuthDataForm,
    ): Response<Credential, ResponseError> {
        // Any passcode type other than Password returns NotFoundError at once, with no request and
        // no change to stored data.
        if (authDataForm.passcodeData.type != AuthPasscodeType.Password) {
            return Response.Error(ResponseError.NotFoundError())
        }

        val response = changePasswordDataSource
            .authenticate(
                login = authDataForm.login,
                password = authDataForm.passcodeData.passcode,
                project = authDataForm.project
            )
            .executeSafely(exceptionFactory)

        // On Error, neither local store nor the settings editor is touched.
        return when (response) {
            is Response.Success -> {
                // Clear the stored auth info and remember the login that was just authorized
                authInfoLocalDataSource.write(
                    "api_auth_info",
                    null
                )
                // The login stored is the one from the form, not a value read from the response.
                editor.putString(
                    "authorized_user_login",
                    authDataForm.login
                )

                // The local writes above run before the credential is mapped, so the stored state
                // already names the new login when the Credential is returned.
                Response.Success(credentialMapper.map(response.result))
            }
            is Response.Error -> response
        }
    }

    /**
     * Only a Recaptcha token carries a value; HiddenCheck and Empty both give null. The when
     * expression has no else branch, so every SafetyTokenData subtype must be listed here for it
     * to compile.
     */
    private fun getRecaptchaTokenOrNull(safetyTokenData: SafetyTokenData): String? {
        return when (safetyTokenData) {
            is SafetyTokenData.Recaptcha -> safetyTokenData.token
            is SafetyTokenData.HiddenCheck,
            is SafetyTokenData.Empty,
            -> null
        }
    }
}
