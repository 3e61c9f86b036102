/*
 * Runs a confirmation-code screen. On creation it either restores a saved login from
 * SavedStateHandle or picks a starting flow from the SmsConfirmationType variant. A code request
 * goes through requestConfirmationAuthInfo, then getCodeAuthInfo, then the interactor. On success
 * it writes the step, code presentation and login into SavedStateHandle keys that back the exposed
 * LiveData, and restarts the resend countdown. A typed code goes to requestCredential or
 * linkToProfile, and their results set the next step or a navigation event. Every failure passes
 * through handleException, which sends analytics and maps the exception to an error LiveData. One
 * timerJob is shared and replaced on each countdown.
 */
package kz.albevo.authentication.sms

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.R
import kz.albevo.authentication.analytics.AuthAnalyticsLogger
import kz.albevo.authentication.analytics.AuthCodeEventSourceParameterFactory
import kz.albevo.authentication.analytics.AuthPhoneEventParameterFactory
import kz.albevo.authentication.analytics.AuthSafetyAnalyticsFacade
import kz.albevo.authentication.analytics.SmsConfirmationAuthSourceMapper
import kz.albevo.authentication.data.exception.CaptchaException
import kz.albevo.authentication.domain.GetCachedAuthInfoUseCase
import kz.albevo.authentication.domain.PhoneConfirmationInteractor
import kz.albevo.authentication.domain.SimplePhoneNumberFormatter
import kz.albevo.authentication.domain.exception.InvalidInputException
import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.domain.model.LinkPhoneType
import kz.albevo.authentication.domain.model.LoginType
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.domain.model.SafetyType
import kz.albevo.authentication.domain.presenter.GetCachedAuthInfoPresenter
import kz.albevo.authentication.mapper.PresentationConfirmationCodeMapper
import kz.albevo.authentication.sms.model.Authentication
import kz.albevo.authentication.sms.model.LinkPhoneToProfile
import kz.albevo.authentication.sms.model.LinkToProfile
import kz.albevo.authentication.sms.model.LoginData
import kz.albevo.authentication.sms.model.PasswordRestore
import kz.albevo.authentication.sms.model.PresentationConfirmationCode
import kz.albevo.authentication.sms.model.SmsConfirmationErrors
import kz.albevo.authentication.sms.model.SmsConfirmationNavigation
import kz.albevo.authentication.sms.model.SmsConfirmationType
import kz.albevo.authentication.sms.model.Step
import kz.albevo.authentication.validator.LoginValidator
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Auth
import kz.albevo.network.model.Response
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.domain.global.application.ResourceManager

/**
 * uiContext and ioContext are constructor parameters defaulting to Main and IO, so every coroutine
 * below switches through them rather than through hard-coded dispatchers. Implementing
 * GetCachedAuthInfoPresenter lets getCachedAuthInfoUseCase call back into this object during state
 * restoration.
 */
class SmsConfirmationViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val smsConfirmationTypeData: SmsConfirmationType,
    private val resourceManager: ResourceManager,
    internal val phoneConfirmationInteractor: PhoneConfirmationInteractor,
    private val shouldSkipSetupPasswordScreen: Boolean,
    private val auth: Auth,
    private val analyticsFacade: AnalyticsFacade,
    private val authAnalyticsLogger: AuthAnalyticsLogger,
    private val authSafetyAnalyticsFacade: AuthSafetyAnalyticsFacade,
    private val loginValidator: LoginValidator,
    private val phoneNumberFormatter: SimplePhoneNumberFormatter,
    private val presentationMapper: PresentationConfirmationCodeMapper,
    private val isSourceParameterNeeded: Boolean? = true,
    private val getCachedAuthInfoUseCase: GetCachedAuthInfoUseCase,
    private val authCodeEventSourceParameterFactory: AuthCodeEventSourceParameterFactory,
    private val authPhoneEventParameterFactory: AuthPhoneEventParameterFactory,
    private val smsConfirmationAuthSourceMapper: SmsConfirmationAuthSourceMapper,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(), GetCachedAuthInfoPresenter {

    /**
     * Starts as a bare Job so that cancel() in startTimer, onBackPressed and onCleared works
     * before any countdown has begun.
     */
    private var timerJob: Job = Job()
    /**
     * Set only by handleLinkPhoneToProfileType. When non-empty, it replaces the default resend
     * analytics in sendSmsCodeResendClickAnalytics.
     */
    private var resendCodeEvent: Map<String, String>? = null
    /**
     * Set only by handleLinkPhoneToProfileType. When non-empty, it is sent with an added
     * error_text entry instead of the default error analytics.
     */
    private var phoneErrorEvent: Map<String, String>? = null
    /**
     * Cleared while a resend request is suspended, so a second click in that window returns early.
     * It is set back once requestConfirmationAuthInfo returns.
     */
    private var isResendButtonAvailable = true
    /**
     * Backed by the "current_step_key" entry, so every savedStateHandle["current_step_key"] write
     * below updates this LiveData and survives process recreation.
     */
    private val _stepLiveData =
        savedStateHandle.getLiveData<Step>("current_step_key")
    val stepLiveData: LiveData<Step> = _stepLiveData
    /**
     * Holds the required code length and retry seconds; onCodeTyped reads it to decide when a code
     * is complete.
     */
    private val _confirmationLiveData =
        savedStateHandle.getLiveData<PresentationConfirmationCode>("confirmation_code_key")
    val confirmationLiveData: LiveData<PresentationConfirmationCode> =
        _confirmationLiveData
    /**
     * Saved-state backed like the step, so a WrongCode or PhoneNumberField error shown before
     * recreation is shown again afterwards.
     */
    private val _errorLiveData =
        savedStateHandle.getLiveData<SmsConfirmationErrors>("error_key")
    val errorLiveData: LiveData<SmsConfirmationErrors> = _errorLiveData
    /**
     * Not backed by SavedStateHandle, so one-off messages set here are not restored after process
     * recreation.
     */
    private val _errorEventLiveData = TorvilioMutableLiveData<String>()
    val errorEventLiveData: LiveData<String> =
        _errorEventLiveData
    private val _clearCodeFormInputAnimatedLiveData = TorvilioMutableLiveData<Unit>()
    val clearCodeFormInputAnimatedLiveData: LiveData<Unit> =
        _clearCodeFormInputAnimatedLiveData
    private val _progressLiveData = TorvilioMutableLiveData<Boolean>()
    val progressLiveData: LiveData<Boolean> = _progressLiveData
    /**
     * Holds the normalized login and its type. Resend, code submission and hidden-check retries
     * all read the login from here.
     */
    private val _loginLiveData =
        savedStateHandle.getLiveData<LoginData>("login_data_key")
    val loginLiveData: LiveData<LoginData> = _loginLiveData
    internal val _timerTextLiveData = TorvilioMutableLiveData<String>()
    val timerTextLiveData: LiveData<String> =
        _timerTextLiveData
    private val _navigationLiveData = TorvilioMutableLiveData<SmsConfirmationNavigation>()
    val navigationLiveData: LiveData<SmsConfirmationNavigation> =
        _navigationLiveData
    private val _runUserCheckSafetyLiveData = TorvilioMutableLiveData<SafetyType>()
    val runUserCheckSafetyLiveData: LiveData<SafetyType> = _runUserCheckSafetyLiveData

    /**
     * The countdown runs in GlobalScope rather than viewModelScope, so it must be cancelled here
     * or it keeps ticking after the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        timerJob.cancel()
    }

    /**
     * Both the step and login keys must be present to count as a restoration. If either is
     * missing, the flow starts over from smsConfirmationTypeData.
     */
    init {
        val currentStep = savedStateHandle.get<Step>("current_step_key")
        val loginData = savedStateHandle.get<LoginData>("login_data_key")
        if (currentStep != null && loginData != null) {
            restoreState(loginData)
        } else {
            handleSmsConfirmation()
        }
    }

    /**
     * The use case is started on ioContext in restoreState, so the result is moved to uiContext
     * before state is written. isStateRestoration = true keeps the saved step instead of forcing
     * CodeForm, while the code presentation, login and timer are refreshed from the cached info.
     */
    override fun handleCachedAuthInfoRequestSuccess(authInfo: CodeAuthInfo, login: String) {
        viewModelScope.launch(uiContext) {
            handleSuccessRequestAuthInfo(authInfo, login, isStateRestoration = true)
        }
    }

    /**
     * A failed restoration is only logged. The saved step and login stay as they were, no
     * countdown is restarted and no error is shown.
     */
    override fun handleCachedAuthInfoRequestError(exception: Exception) {
        Logger.e(Logger.makeLogTag("SmsConfirmationViewModel"), exception.localizedMessage ?: exception.toString())
    }

    /**
     * Nothing happens until a login and code presentation exist and the code reaches exactly
     * requiredCodeLength. For example, with length 4, "123" is ignored and "1234" is submitted.
     * Link flows submit with requestCredential when isCodeAuth is true and with linkToProfile
     * otherwise; authentication and password restore always use requestCredential.
     */
    fun onCodeTyped(code: String) {
        _loginLiveData.value?.login?.let { login ->
            _confirmationLiveData.value?.run {
                if (requiredCodeLength == code.length) {
                    if (isLinkToProfile() || isLinkPhoneToProfile()) {
                        if (isCodeAuth()) {
                            requestCredential(login, code)
                        } else {
                            linkToProfile(login, code)
                        }
                    } else {
                        requestCredential(login, code)
                    }
                }
            }
        }
    }

    /**
     * Click analytics receive the phone as typed, before cleaning. The code-input event is sent
     * only from the success callback, so a failed request never records it.
     */
    fun onContinueClicked(login: String) {
        sendNewAdvertPhoneNextClickAnalytics(login)
        viewModelScope.launch {
            val phoneCleanedFromSpelling = getCleanedPhoneNumber(login)
            requestConfirmationAuthInfo(phoneCleanedFromSpelling) {
                sendNewAdvertPhoneCodeInputAnalytics()
            }
        }
    }

    fun onVerificationStart(safetyType: SafetyType) {
        authSafetyAnalyticsFacade.sendStartSafetyInSmsConfirmEvent(safetyType)
    }

    /**
     * Reuses the stored login, which is already normalized, and forwards any safety token obtained
     * from a user check.
     */
    fun onSmsCodeResendClicked(safetyToken: SafetyTokenData = SafetyTokenData.Empty) {
        viewModelScope.launch {
            if (!isResendButtonAvailable) return@launch
            isResendButtonAvailable = false

            sendSmsCodeResendClickAnalytics()
            _loginLiveData.value?.let {
                requestConfirmationAuthInfo(it.login, safetyToken = safetyToken)
            }
            isResendButtonAvailable = true
        }
    }

    /**
     * Shows the no-connection message and hides the progress indicator without retrying.
     */
    fun onConnectionVerificationFailed() {
        _errorEventLiveData.value =
            resourceManager.getString(R.string.error_no_connection)
        _progressLiveData.value = false
    }

    /**
     * Repeats the code request for the stored login with an empty safety token; nothing happens if
     * no login is stored yet.
     */
    fun onHiddenCheckVerificationFailed() {
        _loginLiveData.value?.also {
            viewModelScope.launch {
                requestConfirmationAuthInfo(it.login) {
                    sendNewAdvertPhoneCodeInputAnalytics()
                }
            }
        }
    }

    /**
     * Shows the missing-recaptcha-key message and hides the progress indicator without retrying.
     */
    fun onRecaptchaVerificationFailed() {
        _errorEventLiveData.value =
            resourceManager.getString(R.string.error_not_found_key_for_recaptcha)
        _progressLiveData.value = false
    }

    /**
     * The countdown is cancelled on every back press. Returning false leaves back handling to the
     * caller for authentication, password restore, link-phone flows and any flow already on
     * PhoneForm. Only a LinkToProfile flow past the phone form steps back to PhoneForm and
     * consumes the press; for example, LinkToProfile on CodeForm returns true.
     */
    fun onBackPressed(): Boolean {
        timerJob.cancel()
        return if (isAuthorization()
            || isOnPhoneForm()
            || isRestoringPassword()
            || isLinkPhoneToProfile()
        ) {
            false
        } else {
            savedStateHandle["current_step_key"] = Step.PhoneForm()
            true
        }
    }

    fun onPasswordHasSet() {
        _navigationLiveData.value = SmsConfirmationNavigation.AuthorizationResult
    }

    /**
     * The auth code event is sent from ioContext, and only in authentication and password-restore
     * flows.
     */
    fun onCodeFormBecomeVisible() = viewModelScope.launch(ioContext) {
        if (isAuthorization() || isRestoringPassword()) {
            authAnalyticsLogger.sendAuthCodeEvent(smsConfirmationTypeData)
        }
    }

    /**
     * The use case runs on ioContext and reports back through handleCachedAuthInfoRequestSuccess
     * or handleCachedAuthInfoRequestError.
     */
    private fun restoreState(loginData: LoginData) {
        viewModelScope.launch(ioContext) {
            getCachedAuthInfoUseCase.execute(loginData.login, this@SmsConfirmationViewModel)
        }
    }

    /**
     * Chooses the starting step and whether a code must be requested now or was already sent
     * before this screen.
     */
    private fun handleSmsConfirmation() {
        when (smsConfirmationTypeData) {
            is LinkPhoneToProfile -> handleLinkPhoneToProfileType(smsConfirmationTypeData)
            is LinkToProfile -> handleLinkToProfileType()
            is Authentication -> handleAuthenticationType(smsConfirmationTypeData)
            is PasswordRestore -> handleRestorePasswordType(smsConfirmationTypeData)
        }
    }

    /**
     * Requires stored credentials. Without them only an error message is set, and the step stays
     * unset.
     */
    private fun handleLinkPhoneToProfileType(linkPhoneToProfile: LinkPhoneToProfile) {
        if (auth.credentials.isNotEmpty()) {
            resendCodeEvent = linkPhoneToProfile.resendCodeEvent
            phoneErrorEvent = linkPhoneToProfile.phoneErrorEvent
            viewModelScope.launch {
                val phoneCleanedFromSpelling = getCleanedPhoneNumber(linkPhoneToProfile.phoneNumber)
                requestConfirmationAuthInfo(phoneCleanedFromSpelling) {
                    sendNewAdvertPhoneCodeInputAnalytics()
                }
            }
        } else {
            val error = resourceManager.getString(R.string.unauthenticated_error)
            _errorEventLiveData.value = error
        }
    }

    /**
     * Starts on the phone form; no code is requested until onContinueClicked.
     */
    private fun handleLinkToProfileType() {
        savedStateHandle["current_step_key"] = Step.PhoneForm()
        sendNewAdvertPhoneInputAnalytics()
    }

    /**
     * The code was already sent for this variant, so the code form and countdown start from the
     * supplied values without a network request.
     */
    private fun handleAuthenticationType(authenticationData: Authentication) {
        val presentationCode = PresentationConfirmationCode(
            authenticationData.requiredCodeLength,
            authenticationData.nextRetrySeconds
        )
        savedStateHandle["confirmation_code_key"] = presentationCode
        savedStateHandle["login_data_key"] = LoginData(
            authenticationData.login,
            authenticationData.loginType
        )
        savedStateHandle["current_step_key"] = Step.CodeForm()
        startTimer(authenticationData.nextRetrySeconds)
    }

    /**
     * Unlike handleSuccessRequestAuthInfo, the login type here comes from loginValidator, so an
     * email login is stored as LoginType.Email.
     */
    private fun handleRestorePasswordType(restoringData: PasswordRestore) =
        GlobalScope.launch (uiContext) {
            savedStateHandle["login_data_key"] = LoginData(
                restoringData.login,
                getLoginType(restoringData.login)
            )
            val presentationCode = PresentationConfirmationCode(
                restoringData.requiredCodeLength,
                restoringData.nextRetrySeconds
            )
            savedStateHandle["confirmation_code_key"] = presentationCode
            savedStateHandle["current_step_key"] = Step.CodeForm()
            startTimer(restoringData.nextRetrySeconds)
        }

    private fun getLoginType(login: String): LoginType {
        return if (loginValidator.isEmailLogin(login)) LoginType.Email else LoginType.Phone
    }

    /**
     * Reads the current saved step; an unset step counts as not on the phone form.
     */
    private fun isOnPhoneForm() = _stepLiveData.value is Step.PhoneForm

    private fun isAuthorization() = smsConfirmationTypeData is Authentication

    private fun isLinkToProfile() = smsConfirmationTypeData is LinkToProfile

    private fun isRestoringPassword() = smsConfirmationTypeData is PasswordRestore

    private fun isLinkPhoneToProfile() = smsConfirmationTypeData is LinkPhoneToProfile

    /**
     * True only for LinkToProfile with the PostAdvert link type.
     */
    private fun isPostAdvert() =
        (smsConfirmationTypeData as? LinkToProfile)?.linkPhoneType == LinkPhoneType.PostAdvert

    /**
     * True for LinkToProfile with CodeAuth, or for Authentication whose isCodeAuth flag is set.
     * LinkPhoneToProfile and PasswordRestore always give false.
     */
    private fun isCodeAuth(): Boolean {
        val linkPhoneType = (smsConfirmationTypeData as? LinkToProfile)?.linkPhoneType
        if (linkPhoneType == LinkPhoneType.CodeAuth) return true

        val authentication = smsConfirmationTypeData as? Authentication
        return authentication != null && authentication.isCodeAuth
    }

    /**
     * A non-null result counts as success. Code auth then navigates and logs success with
     * LoginType.Phone; otherwise the step moves to FinalStep when the password screen is skipped,
     * or to SetPasswordStep carrying the code. A null result must come with a non-null exception,
     * because the !! throws otherwise.
     */
    private fun requestCredential(login: String, code: String) = GlobalScope.launch(uiContext) {
        _progressLiveData.value = true
        val result = withContext(ioContext) {
            phoneConfirmationInteractor.requestCredential(login, code, isAuthorization())
        }
        result.result?.also {
            if (isCodeAuth()) {
                _navigationLiveData.value =
                    SmsConfirmationNavigation.PhoneLinkingResult(isCodeAuth = true)
                val source = smsConfirmationAuthSourceMapper.getAuthSource(smsConfirmationTypeData)
                val loginData = _loginLiveData.value?.login
                authAnalyticsLogger.sendAuthSuccessEvent(
                    source = source,
                    loginType = LoginType.Phone,
                    isSourceParameterNeeded = isSourceParameterNeeded,
                    login = loginData
                )
            } else if (shouldSkipSetupPasswordScreen) {
                savedStateHandle["current_step_key"] = Step.FinalStep()
            } else {
                savedStateHandle["current_step_key"] =
                    Step.SetPasswordStep(code, isAuthorization())
            }
        } ?: handleException(login, result.exception!!)
        // Reached after both success and failure, so the progress indicator is always hidden once
        // the interactor returns.
        _progressLiveData.value = false
    }

    /**
     * The login is normalized with phoneNumberFormatter before use, and that normalized form is
     * what gets stored and reused by resend. The success callback runs only after the new state is
     * stored, and safety success analytics receive the token that was used.
     */
    private suspend fun requestConfirmationAuthInfo(
        phoneSimpleFormat: String,
        safetyToken: SafetyTokenData = SafetyTokenData.Empty,
        requestSuccessAction: (() -> Unit)? = null
    ) {
        _progressLiveData.value = true
        val login = phoneNumberFormatter.replaceKazakhFormatPrefixPlusEight(phoneSimpleFormat)
        val result = getCodeAuthInfo(login, safetyToken)
        if (result.isSuccess()) {
            handleSuccessRequestAuthInfo(result.result!!, login)
            requestSuccessAction?.invoke()
            authSafetyAnalyticsFacade.sendServerResponseSuccessSafetyInSmsConfirmEvent(safetyToken)
        } else {
            handleException(login, result.exception)
        }
        _progressLiveData.value = false
    }

    /**
     * Authentication and password restore call requestAuthenticationCode. Restore always uses
     * isSendSms true and isCSA false. Link flows with CodeAuth call requestAuthenticationCode with
     * isCSA true and no safety token. Every other link type goes to requestCode.
     */
    private suspend fun getCodeAuthInfo(
        login: String,
        safetyToken: SafetyTokenData
    ): Response<CodeAuthInfo> =
        withContext(ioContext) {
            when {
                isAuthorization() -> {
                    phoneConfirmationInteractor.requestAuthenticationCode(
                        login,
                        isSendSms = isRestoringPassword(),
                        isCSA = isCodeAuth(),
                        safetyToken = safetyToken
                    )
                }
                isRestoringPassword() -> {
                    phoneConfirmationInteractor.requestAuthenticationCode(
                        login,
                        isSendSms = true,
                        isCSA = false,
                        safetyToken = safetyToken
                    )
                }
                else -> {
                    when (val linkPhoneUseCase = getLinkUseCase()) {
                        LinkPhoneType.CodeAuth -> {
                            phoneConfirmationInteractor.requestAuthenticationCode(
                                login,
                                isSendSms = isRestoringPassword(),
                                isCSA = true
                            )
                        }
                        else -> phoneConfirmationInteractor.requestCode(login, linkPhoneUseCase)
                    }
                }
            }
        }

    /**
     * Besides the step, it stores the mapped code presentation and the login with the interactor's
     * login type, then restarts the countdown from retryAfterSeconds.
     */
    private fun handleSuccessRequestAuthInfo(
        codeAuthInfo: CodeAuthInfo,
        phoneWithoutSpelling: String,
        isStateRestoration: Boolean = false
    ) {
        if (!isStateRestoration) {
            savedStateHandle["current_step_key"] = Step.CodeForm()
        }
        savedStateHandle["confirmation_code_key"] =
            presentationMapper.map(codeAuthInfo)
        savedStateHandle["login_data_key"] =
            LoginData(phoneWithoutSpelling, phoneConfirmationInteractor.getLoginType(phoneWithoutSpelling))
        startTimer(codeAuthInfo.retryAfterSeconds)
    }

    /**
     * Any flow other than LinkToProfile falls back to PostAdvert; LinkPhoneToProfile therefore
     * requests and links with the PostAdvert type.
     */
    private fun getLinkUseCase(): LinkPhoneType {
        return (smsConfirmationTypeData as? LinkToProfile)?.linkPhoneType ?: LinkPhoneType.PostAdvert
    }

    /**
     * Only a result of exactly true counts as linked; false and null both go to handleException.
     */
    private fun linkToProfile(login: String, code: String) = GlobalScope.launch(uiContext) {
        _progressLiveData.value = true
        val linkPhoneUseCase = getLinkUseCase()
        val result = withContext(ioContext) {
            phoneConfirmationInteractor.linkPhoneToProfile(login, code, linkPhoneUseCase)
        }
        if (result.result == true) {
            _navigationLiveData.value = SmsConfirmationNavigation.PhoneLinkingResult()
        } else {
            handleException(login, result.exception)
        }
        _progressLiveData.value = false
    }

    /**
     * Analytics are sent before the exception is mapped, so each failure is recorded whatever
     * error the UI shows.
     */
    private fun handleException(login: String, exception: java.lang.Exception?) {
        sendErrorAnalytics(login, exception)
        when (exception) {
            is CaptchaException -> handleCaptchaException()
            is ServerResponseException -> handleServerResponseException(exception)
            is NoConnectionException -> handleNoConnectionException()
            is InvalidInputException -> handleInvalidInputException(exception)
            else -> _errorEventLiveData.value = exception?.message
        }
    }

    /**
     * A null exception sends nothing. A non-empty phoneErrorEvent takes priority over the default
     * events. The when order matters: an Authentication with isCodeAuth enters the first branch
     * and sends both auth_login_error and new_advert_phone_error with action "auth". The later
     * isCodeAuth branch is reached only by LinkToProfile with CodeAuth.
     */
    private fun sendErrorAnalytics(login: String, exception: java.lang.Exception?) {
        if (exception == null) return
        exception.message.orEmpty().also { exceptionMessage ->
            if (phoneErrorEvent.isNullOrEmpty().not()) {
                phoneErrorEvent
                    ?.plus("error_text" to exceptionMessage)
                    .also(analyticsFacade::sendEvent)
            } else {
                when {
                    isAuthorization() || isRestoringPassword() -> {
                        val errorTextParam = EventParameter(
                            key = "error_text",
                            value = exceptionMessage
                        )
                        val phoneParam = authPhoneEventParameterFactory.getPhoneEventParameterOrNull(
                            login = login
                        )
                        val authLoginSourceParameter =
                            authCodeEventSourceParameterFactory.getSourceParameter(
                                smsConfirmationTypeData
                            )

                        analyticsFacade.sendEvent(
                            eventName = "auth_login_error",
                            errorTextParam,
                            phoneParam,
                            authLoginSourceParameter
                        )

                        if (isCodeAuth()) {
                            sendNewAdvertPhoneErrorEvent(
                                errorText = exceptionMessage,
                                phone = login,
                                action = "auth"
                            )
                        }
                    }
                    isPostAdvert() -> sendNewAdvertPhoneErrorEvent(
                        errorText = exceptionMessage,
                        phone = login,
                        action = "add_additional_phone"
                    )
                    isCodeAuth() -> sendNewAdvertPhoneErrorEvent(
                        errorText = exceptionMessage,
                        phone = login,
                        action = "auth"
                    )
                }
            }
        }
    }

    /**
     * Unlike auth_login_error, this event carries the raw phone string instead of a factory-built
     * parameter.
     */
    private fun sendNewAdvertPhoneErrorEvent(
        errorText: String,
        phone: String,
        action: String
    ) {
        val errorTextParam = EventParameter(
            key = "error_text",
            value = errorText
        )
        val phoneParam = EventParameter(
            key = "phone",
            value = phone
        )
        val actionParam = EventParameter(
            key = "action",
            value = action
        )
        analyticsFacade.sendEvent("new_advert_phone_error", errorTextParam, phoneParam, actionParam)
    }

    /**
     * apiErrorCode is checked first. Code 5 stores WrongCode and triggers the clear-input
     * animation, and code 400 stores a phone field error. Any other code becomes a one-off
     * message: the retry string when serverStatusCode is 500, otherwise the server's own message.
     */
    private fun handleServerResponseException(serverResponseException: ServerResponseException) {
        when (serverResponseException.apiErrorCode) {
            5 -> {
                savedStateHandle["error_key"] =
                    SmsConfirmationErrors.WrongCode(serverResponseException.serverMessage)
                _clearCodeFormInputAnimatedLiveData.value = Unit
            }
            400 -> savedStateHandle["error_key"] =
                SmsConfirmationErrors.PhoneNumberField(serverResponseException.serverMessage)
            else -> {
                _errorEventLiveData.value = when (serverResponseException.serverStatusCode) {
                    500 -> resourceManager.getString(R.string.error_activate_retry)
                    else -> serverResponseException.serverMessage
                }
            }
        }
    }

    private fun handleNoConnectionException() {
        _errorEventLiveData.value =
            resourceManager.getString(R.string.error_no_connection)
    }

    /**
     * A null message becomes an empty phone field error.
     */
    private fun handleInvalidInputException(invalidInputException: InvalidInputException) {
        savedStateHandle["error_key"] =
            SmsConfirmationErrors.PhoneNumberField(invalidInputException.message.orEmpty())
    }

    /**
     * Asks the UI to run a Recaptcha check instead of showing an error.
     */
    private fun handleCaptchaException() {
        _runUserCheckSafetyLiveData.value = SafetyType.Recaptcha
    }

    private fun startTimer(seconds: Int) {
        // Counts down once per second, pushing each value to the UI context
        timerJob.cancel()
        timerJob = GlobalScope.launch(ioContext) {
            for (remainingSeconds in seconds downTo 0) {
                handleTimerAsync(remainingSeconds).await()
                delay(1000)
            }
        }
    }

    /**
     * The text is set on uiContext while the countdown itself runs on ioContext; the returned
     * Deferred lets the loop wait for the update.
     */
    internal fun handleTimerAsync(remainingSeconds: Int): Deferred<Unit> {
        return GlobalScope.async(uiContext) {
            _timerTextLiveData.value = getNextRetryTimeText(remainingSeconds)
        }
    }

    /**
     * formatElapsedTime renders minutes and seconds, adding hours when needed. For example, 75
     * becomes "01:15" and 3700 becomes "1:01:40", which is then inserted into the resend-time
     * string.
     */
    internal fun getNextRetryTimeText(remainingSeconds: Int): String {
        val timerString = DateUtils.formatElapsedTime(remainingSeconds.toLong())
        return resourceManager.getString(
            R.string.layout_sms_confirm_code_form_resend_time_fmt,
            timerString
        )
    }

    /**
     * Keeps only '+' and digits. For example, "+7 (700) 000-00-00" becomes "+77000000000".
     */
    private fun getCleanedPhoneNumber(phoneNumber: String) =
        phoneNumber.replace(Regex("[^+0-9]+"), "")

    /**
     * A non-empty resendCodeEvent is sent alone. PostAdvert or code-auth flows send
     * new_advert_send_more_code and also auth_send_more_code when the flow is Authentication.
     * Otherwise, authentication and restore flows send only auth_send_more_code.
     */
    private fun sendSmsCodeResendClickAnalytics() {
        when {
            resendCodeEvent.isNullOrEmpty().not() -> analyticsFacade.sendEvent(resendCodeEvent)
            isPostAdvert() || isCodeAuth() -> {
                analyticsFacade.sendEvent("new_advert_send_more_code")
                if (!isAuthorization()) return
                analyticsFacade.sendEvent("auth_send_more_code")
            }
            isAuthorization() || isRestoringPassword() ->
                analyticsFacade.sendEvent("auth_send_more_code")
        }
    }

    private fun sendNewAdvertPhoneInputAnalytics() {
        if (isPostAdvert() || isCodeAuth()) {
            analyticsFacade.sendEvent("new_advert_phone_input")
        }
    }

    /**
     * Sent only for PostAdvert or code-auth flows, after a code request succeeds.
     */
    internal fun sendNewAdvertPhoneCodeInputAnalytics() {
        if (isPostAdvert() || isCodeAuth()) {
            analyticsFacade.sendEvent("new_advert_phone_code")
        }
    }

    /**
     * Receives the phone exactly as typed, before any cleaning or normalization.
     */
    private fun sendNewAdvertPhoneNextClickAnalytics(phone: String) {
        val phoneParam = EventParameter(
            key = "phone",
            value = phone
        )
        analyticsFacade.sendEvent("new_advert_phone_click_next", phoneParam)
    }
}
