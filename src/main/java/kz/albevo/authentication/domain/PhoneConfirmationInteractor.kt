package kz.albevo.authentication.domain

import kz.albevo.authentication.domain.model.AuthDataForm
import kz.albevo.authentication.domain.model.AuthModuleConfig
import kz.albevo.authentication.domain.model.AuthPasscodeData
import kz.albevo.authentication.domain.model.AuthPasscodeType
import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.domain.model.LinkPhoneType
import kz.albevo.authentication.domain.model.LoginType
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.validator.LoginValidator
import kz.albevo.network.extension.toLegacyResponse
import kz.albevo.network.model.Response
import kz.albevo.sdk.util.model.getOrNull

/**
 * Sms codes: requests a code for a sign-in or for linking a phone, and turns a typed code into a
 * credential or a linked phone.
 */
class PhoneConfirmationInteractor(
    private val projectConfig: AuthModuleConfig,
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val loginValidator: LoginValidator,
    private val authenticationCallback: AuthenticationCallback
) {

    /**
     * isSendSms asks the server to restore the account by sms; isCSA asks for a code sign-in.
     */
    suspend fun requestAuthenticationCode(
        login: String,
        isSendSms: Boolean,
        isCSA: Boolean,
        safetyToken: SafetyTokenData = SafetyTokenData.Empty
    ): Response<CodeAuthInfo> = authRepository.requestCodeAuthInfo(
        login = login,
        project = projectConfig.projectName,
        isRestore = isSendSms,
        isCodeAuth = isCSA,
        safetyToken = safetyToken
    )

    /**
     * Signs in with the typed code, for a sign-in and a password restore alike. The credential is
     * saved and the host told of the sign-in before the caller gets the result.
     */
    suspend fun requestCredential(login: String, code: String, isAuthorization: Boolean): Response<Credential> {
        val response = authRepository.authenticate(
            AuthDataForm(
                login = login,
                passcodeData = AuthPasscodeData(type = AuthPasscodeType.Code, passcode = code),
                project = projectConfig.projectName
            )
        )
        response.getOrNull()?.let { credential ->
            authRepository.saveCredential(credential)
            userRepository.updateOldUser()
            authenticationCallback.onLoggedIn(userRepository.getCurrentUser(true))
        }
        return response.toLegacyResponse()
    }

    suspend fun requestCode(number: String, linkPhoneType: LinkPhoneType): Response<CodeAuthInfo> =
        userRepository.requestCode(number, linkPhoneType)

    suspend fun requestAddPhoneSms(phoneNumber: String): Response<CodeAuthInfo> =
        userRepository.requestCode(phoneNumber, LinkPhoneType.Settings)

    suspend fun confirmCode(phoneNumber: String, code: String, linkPhoneType: LinkPhoneType): Response<Boolean> =
        userRepository.linkPhoneNumber(phoneNumber, code, linkPhoneType)

    suspend fun linkPhoneToProfile(login: String, code: String, linkPhoneType: LinkPhoneType): Response<Boolean> =
        userRepository.linkPhoneNumber(login, code, linkPhoneType)

    fun getLoginType(login: String): LoginType = when {
        loginValidator.isEmailLogin(login) -> LoginType.Email
        loginValidator.isPhoneNumber(login) -> LoginType.Phone
        else -> LoginType.Unknown
    }
}
