/*
 * Checks the phone number an unauthorized user enters, runs a safety check, and then requests an
 * SMS login code, publishing each result through LiveData. onPhoneConfirmClick validates the
 * cleaned number, shows progress and emits HiddenCheck on runUserCheckSafetyLiveData. The
 * verification callbacks then either request a code or publish an error. A success or a
 * hidden-check failure leads to requestSmsCode, the latter without a token. A CaptchaException
 * from the server emits Recaptcha on the same LiveData.
 */
package uz.avtoelon.postv3.presentation.screen.contacts.unauthorzed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.analytics.AuthAnalyticsLogger
import kz.albevo.authentication.data.exception.CaptchaException
import kz.albevo.authentication.domain.PhoneConfirmationInteractor
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.domain.model.SafetyType
import kz.albevo.authentication.sms.PhoneNumberUtils
import kz.albevo.authentication.sms.model.Authentication
import kz.albevo.network.domain.ConnectionStatusProvider
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.avtoelon.R
import uz.avtoelon.postv3.analytics.PostSafetyAnalyticsFacade

import kz.albevo.authentication.R as AuthR

import kotlin.coroutines.CoroutineContext

internal class PostContactsUnauthorizedViewModel(
    private val phoneConfirmationInteractor: PhoneConfirmationInteractor,
    private val resourceManager: ResourceManager,
    private val phoneNumberUtils: PhoneNumberUtils,
    private val connectionStatusProvider: ConnectionStatusProvider,
    private val postSafetyAnalyticsFacade: PostSafetyAnalyticsFacade,
    private val authAnalyticsLogger: AuthAnalyticsLogger,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    private val uiContext: CoroutineContext = Dispatchers.Main
) : ViewModel() {

    private val _phoneValidationError = MutableLiveData<String>()
    val phoneValidationError: LiveData<String> get() = _phoneValidationError

    private val _authentication = MutableLiveData<Authentication>()
    val authentication: LiveData<Authentication> get() = _authentication

    private val _progressBarVisibility = MutableLiveData<Boolean>()
    val progressBarVisibility: LiveData<Boolean> get() = _progressBarVisibility

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> get() = _errorMessage

    /**
     * Carries the kind of safety check to run: HiddenCheck after a valid confirm click, Recaptcha
     * after a captcha error from the server.
     */
    private val _runUserCheckSafetyLiveData = TorvilioMutableLiveData<SafetyType>()
    val runUserCheckSafetyLiveData: LiveData<SafetyType> = _runUserCheckSafetyLiveData

    fun onStart() {
        // The analytics event is sent off the main thread inside viewModelScope, so it is
        // cancelled if the ViewModel is cleared first.
        viewModelScope.launch(ioContext) {
            authAnalyticsLogger.sendAuthOpenEvent("new_advert")
        }
    }

    /**
     * Lengths are measured after cleaning: 2 or fewer characters gives the empty-field message, 3
     * to 10 the invalid-phone message, and 11 or more passes; for example, a cleaned "99890" (5)
     * is rejected as invalid.
     */
    fun onPhoneConfirmClick(phone: String) {
        val phoneCleared = phoneNumberUtils.clean(phone)
        val errorMessageId = when {
            phoneCleared.length <= EMPTY_FIELD_LENGTH -> R.string.layout_item_contacts_phones_empty
            phoneCleared.length < CORRECT_FIELD_LENGTH -> AuthR.string.layout_auth_email_invalid_phone
            else -> null
        }

        // The return inside let leaves onPhoneConfirmClick itself, so an invalid number never
        // shows progress or triggers a safety check.
        errorMessageId?.let {
            _phoneValidationError.value = resourceManager.getString(errorMessageId)
            return
        }
        _progressBarVisibility.value = true
        _runUserCheckSafetyLiveData.value = SafetyType.HiddenCheck
    }

    fun onVerificationStart(safetyType: SafetyType) {
        postSafetyAnalyticsFacade.sendStartSafetyEvent(safetyType)
    }

    fun onVerificationCompletedSuccess(phone: String, safetyToken: SafetyTokenData) {
        postSafetyAnalyticsFacade.sendResponseSuccessSafetyEvent(safetyToken)
        // The phone is cleaned again here because the callback receives the raw input, not the
        // value validated earlier.
        requestSmsCode(phoneNumberUtils.clean(phone), safetyToken)
        _progressBarVisibility.value = false
    }

    /**
     * Unlike the offline case in requestSmsCode, this failure is reported through
     * phoneValidationError rather than errorMessage.
     */
    fun onConnectionVerificationFailed() {
        _phoneValidationError.value = resourceManager.getString(AuthR.string.error_no_connection)
        _progressBarVisibility.value = false
    }

    fun onHiddenCheckVerificationFailed(phone: String) {
        // If the hidden check fails, the code is still requested, using the default
        // SafetyTokenData.Empty.
        requestSmsCode(phoneNumberUtils.clean(phone))
        _progressBarVisibility.value = false
    }

    fun onRecaptchaVerificationFailed() {
        _phoneValidationError.value = resourceManager.getString(AuthR.string.error_not_found_key_for_recaptcha)
        _progressBarVisibility.value = false
    }

    /**
     * The connection check runs before progress is shown, so an offline device gets only the
     * no_connection message. Progress surrounds just the network call, which runs on ioContext.
     */
    private fun requestSmsCode(phone: String, safetyToken: SafetyTokenData = SafetyTokenData.Empty) {
        viewModelScope.launch(uiContext) {
            if (!connectionStatusProvider.isInternetConnectionAvailable()) {
                _errorMessage.value = resourceManager.getString(R.string.no_connection)
                return@launch
            }

            _progressBarVisibility.value = true
            val response = withContext(ioContext) {
                phoneConfirmationInteractor.requestAuthenticationCode(
                    phone,
                    false,
                    true,
                    safetyToken
                )
            }
            _progressBarVisibility.value = false

            // Any failure goes to handleException, and a captcha failure there restarts
            // verification.
            if (!response.isSuccess()) {
                handleException(response.exception)
                return@launch
            }

            // A successful response with a null result emits nothing. The login is the cleaned
            // phone, and authSource matches the event sent in onStart.
            response.result?.let { result ->
                _authentication.value = Authentication(
                    login = phone,
                    loginType = result.loginType,
                    requiredCodeLength = result.codeLength,
                    nextRetrySeconds = result.retryAfterSeconds,
                    isCodeAuth = true,
                    authSource = "new_advert"
                )
                postSafetyAnalyticsFacade.sendServerResponseSuccessSafetyEvent(safetyToken)
            }
        }
    }

    private fun handleException(exception: Exception?) {
        // A null or unrecognised exception publishes its message, which may be null.
        when (exception) {
            is NoConnectionException -> _errorMessage.value =
                resourceManager.getString(R.string.no_connection)
            is CaptchaException -> handleCaptchaException()
            else -> _errorMessage.value = exception?.message
        }
    }

    private fun handleCaptchaException() {
        _runUserCheckSafetyLiveData.value = SafetyType.Recaptcha
    }
}

/**
 * These limits are compared with the cleaned phone length in onPhoneConfirmClick.
 */
private const val EMPTY_FIELD_LENGTH = 2
private const val CORRECT_FIELD_LENGTH = 11
