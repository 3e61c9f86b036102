/*
 * Drives a multi-step sign-in screen. It takes a login, asks AuthInteractor which flow applies,
 * and moves between login, code, password, restore and cancel steps. Every state change is
 * published through LiveData for the view to observe, and earlier non-code steps are kept in a
 * stack that back and home navigation pop. When a real SafetyCallback is supplied, a check runs
 * before the login request, and the view reports its outcome through the onVerification… and
 * on…Failed methods. Button flags block duplicate requests until a response or failure resets
 * them, and one handler maps every error to a snack bar, captcha, unlocking or care-service
 * reaction.
 */
package kz.albevo.authentication.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.net.URI
import java.util.Stack
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.R
import kz.albevo.authentication.analytics.AuthAnalyticsLogger
import kz.albevo.authentication.analytics.AuthSafetyAnalyticsFacade
import kz.albevo.authentication.data.exception.CaptchaException
import kz.albevo.authentication.domain.AuthInteractor
import kz.albevo.authentication.domain.exception.EmptyPasswordException
import kz.albevo.authentication.domain.exception.InvalidInputException
import kz.albevo.authentication.domain.model.AuthModuleConfig
import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.domain.model.LoginType
import kz.albevo.authentication.domain.model.PasswordAuthInfo
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.domain.model.SafetyType
import kz.albevo.authentication.mapper.PresentationConfirmationCodeMapper
import kz.albevo.authentication.mapper.PresentationCredentialMapper
import kz.albevo.authentication.presentation.callback.EmptySafetyCallback
import kz.albevo.authentication.presentation.callback.SafetyCallback
import kz.albevo.authentication.presentation.model.AuthConfig
import kz.albevo.authentication.presentation.model.AuthStep
import kz.albevo.authentication.presentation.model.AuthTitle
import kz.albevo.authentication.presentation.model.CancelStep
import kz.albevo.authentication.presentation.model.CodeStep
import kz.albevo.authentication.presentation.model.ConfirmationSuccessStep
import kz.albevo.authentication.presentation.model.DeeplinkData
import kz.albevo.authentication.presentation.model.ForgotPasswordStep
import kz.albevo.authentication.presentation.model.KaspiAppUpdateDialogData
import kz.albevo.authentication.presentation.model.LoginStep
import kz.albevo.authentication.presentation.model.PasswordStep
import kz.albevo.authentication.presentation.model.PresentationCredential
import kz.albevo.authentication.utility.CoroutineViewModel
import kz.albevo.custom_snack_bar.R as SnackBarR
import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData
import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.model.SnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarDuration
import kz.albevo.network.exception.BlockedUserException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.Mapper
import kz.albevo.sdk.util.domain.global.application.ResourceManager

/**
 * Server errors (5xx) of the auth server; they get the generic "connection interrupted" text.
 */
private val AUTH_ERROR_CODE_RANGE = 500..599

/**
 * A null authConfig makes handleAuthConfig do nothing and makes handleAuthOpenAnalytics always
 * send the open event. Interactor calls run on ioContext, while coroutines are launched on
 * uiContext, which is handed to CoroutineViewModel; both contexts can be swapped, for example in
 * tests.
 */
class AuthViewModel(
    private val authConfig: AuthConfig?,
    private val resourceManager: ResourceManager,
    private val authInteractor: AuthInteractor,
    private val authAnalyticsLogger: AuthAnalyticsLogger,
    private val authSafetyAnalyticsFacade: AuthSafetyAnalyticsFacade,
    private val credentialMapper: Mapper<Credential, PresentationCredential> = PresentationCredentialMapper(),
    private val presentationMapper: PresentationConfirmationCodeMapper,
    private val authModuleConfig: AuthModuleConfig,
    private val authSource: String? = null,
    private val isSourceParameterNeeded: Boolean? = true,
    private val safetyCallback: SafetyCallback,
    private val isBrandingImageVisible: Boolean,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    /**
     * Current step. It is null only between the reset in setupAuthStep and the push that follows,
     * so no old step gets recorded in previousSteps.
     */
    private val _stepLiveData = TorvilioMutableLiveData<AuthStep>()

    val stepLiveData: LiveData<AuthStep>
        get() = _stepLiveData

    private val _snackBarLiveData = TorvilioMutableLiveData<SnackBarData>()
    val snackBarLiveData: LiveData<SnackBarData>
        get() = _snackBarLiveData

    private val _loginLiveData = TorvilioMutableLiveData<String>()
    val loginLiveData: LiveData<String>
        get() = _loginLiveData

    /**
     * Set true around each interactor call and after a hidden check is requested; cleared when a
     * call returns and by the verification callbacks.
     */
    private val _progressLiveData = TorvilioMutableLiveData<Boolean>()

    val progressLiveData: LiveData<Boolean>
        get() = _progressLiveData

    /**
     * Emitted only after a successful password login; it holds the credential mapped by
     * credentialMapper.
     */
    private val _authCredentialLiveData = TorvilioMutableLiveData<PresentationCredential>()

    val authCredentialLiveData: LiveData<PresentationCredential>
        get() = _authCredentialLiveData

    /**
     * Login type of the latest PasswordStep or CodeStep; a ForgotPasswordStep leaves it unchanged.
     * It is read later for success analytics.
     */
    private val _loginTypeLiveData = TorvilioMutableLiveData<LoginType>()

    val loginTypeLiveData: LiveData<LoginType>
        get() = _loginTypeLiveData

    private val _titleLiveData = TorvilioMutableLiveData<AuthTitle>()

    val titleLiveData: LiveData<AuthTitle>
        get() = _titleLiveData

    private val _shouldShowCloseLiveData = TorvilioMutableLiveData<Boolean>()

    val shouldShowCloseLiveData: LiveData<Boolean>
        get() = _shouldShowCloseLiveData

    private val _kaspiAuthButtonVisibilityLiveData =
        TorvilioMutableLiveData<Boolean>()
    val kaspiAuthButtonVisibilityLiveData: LiveData<Boolean>
        get() = _kaspiAuthButtonVisibilityLiveData

    private val _deeplinkLiveData = TorvilioMutableLiveData<DeeplinkData>()
    val deeplinkLiveData: LiveData<DeeplinkData>
        get() = _deeplinkLiveData

    private val _kaspiAppUpdateDialogLiveData = TorvilioMutableLiveData<KaspiAppUpdateDialogData>()
    val kaspiAppUpdateDialog: LiveData<KaspiAppUpdateDialogData>
        get() = _kaspiAppUpdateDialogLiveData

    private val _passwordLiveData = TorvilioMutableLiveData<String>()
    val passwordLiveData: LiveData<String>
        get() = _passwordLiveData

    /**
     * Starts false and is cleared at the start of each onNextClicked. Only
     * handleBlockedUserException can set it to true.
     */
    private val _isCareServiceButtonVisibleLiveData =
        TorvilioMutableLiveData<Boolean>().apply { value = false }

    val isCareServiceButtonVisibleLiveData: LiveData<Boolean>
        get() = _isCareServiceButtonVisibleLiveData

    private val _showSuccessViewStatusLiveData = TorvilioMutableLiveData<Boolean>()

    val showSuccessViewStatusLiveData: LiveData<Boolean>
        get() = _showSuccessViewStatusLiveData

    /**
     * One-shot signal raised when the user taps the action of the care-service snack bar.
     */
    private val _careService = TorvilioMutableLiveData<Unit>()
    val careService: LiveData<Unit>
        get() = _careService

    /**
     * Asks the view to run a check: HiddenCheck before a login request, Recaptcha after a
     * CaptchaException.
     */
    private val _runUserCheckSafetyLiveData = TorvilioMutableLiveData<SafetyType>()
    val runUserCheckSafetyLiveData: LiveData<SafetyType>
        get() = _runUserCheckSafetyLiveData

    private val _isBrandingImageVisibleLiveData = TorvilioMutableLiveData<Boolean>()
    val isBrandingImageVisibleLiveData: LiveData<Boolean>
        get() = _isBrandingImageVisibleLiveData

    private val _runUserUnlockingFlowLiveData = TorvilioMutableLiveData<Unit>()
    val runUserUnlockingFlowLiveData: LiveData<Unit>
        get() = _runUserUnlockingFlowLiveData

    /**
     * Back stack for onHomeClicked. When it is empty, going home yields CancelStep instead of a
     * popped step.
     */
    private val previousSteps = Stack<AuthStep>()

    /**
     * Tap guards. Each is set false when its action starts and restored when the request ends or
     * the safety check fails, so repeated taps during a request are ignored.
     */
    private var isLoginButtonAvailable = true
    private var isNextButtonAvailable = true
    private var isRestoreButtonAvailable = true

    /**
     * Every new instance starts at LoginStep with an empty history.
     */
    init {
        setupAuthStep()
    }

    /**
     * Clearing the stack and nulling the value first keeps the old step out of history. Example:
     * on PasswordStep with [LoginStep] stacked, a call leaves the step at LoginStep with an empty
     * stack, so a later home action gives CancelStep.
     */
    fun setupAuthStep() {
        if (previousSteps.isNotEmpty()) {
            previousSteps.clear()
        }
        _stepLiveData.value = null
        updateAuthStep(LoginStep)
    }

    /**
     * Pushes config-driven UI state, sends the open event and publishes branding visibility. These
     * steps depend only on constructor values, not on the current step.
     */
    fun onActivityCreate() {
        handleAuthConfig()
        handleAuthOpenAnalytics()
        handleBrandingImageVisibility()
    }

    /**
     * Entry point for next and restore. With a real callback it only signals HiddenCheck and
     * leaves the next guard false. The request then continues from onVerificationCompletedSuccess
     * or onHiddenCheckVerificationFailed, or stops in onConnectionVerificationFailed or
     * onRecaptchaVerificationFailed, which re-enable the buttons. Without a callback it calls
     * onNextClicked directly.
     */
    fun onNextClickedWithSafety(login: String, isRestore: Boolean) {
        if (!isNextButtonAvailable) return
        isNextButtonAvailable = false

        if (isSafetyConnected()) {
            _progressLiveData.value = true
            _runUserCheckSafetyLiveData.value = SafetyType.HiddenCheck
        } else {
            onNextClicked(login, isRestore)
        }
    }

    /**
     * Does not check isNextButtonAvailable itself. The result picks the next step: CodeAuthInfo
     * with isRestore gives ForgotPasswordStep with mapped code info, CodeAuthInfo alone gives
     * CodeStep, and PasswordAuthInfo gives PasswordStep. Example: "777 123 45 67" is stored and
     * sent as "7771234567".
     */
    fun onNextClicked(login: String, isRestore: Boolean, safetyToken: SafetyTokenData = SafetyTokenData.Empty) = viewModelScope.launch(uiContext) {
        val formattedLogin = formatLogin(login)
        _progressLiveData.value = true
        _loginLiveData.value = formattedLogin
        _isCareServiceButtonVisibleLiveData.value = false
        // Only the interactor call leaves the UI context; the LiveData writes before and after it
        // stay on uiContext.
        val result = withContext(ioContext) {
            authInteractor.authInfo(formattedLogin, isRestore, safetyToken)
        }
        _progressLiveData.value = false
        if (result.isSuccess) {
            // The when has no else branch, so any other AuthInfo type leaves the step unchanged
            // but still counts as a success below.
            when (val authInfo = result.result) {
                is CodeAuthInfo -> {
                    if (isRestore) {
                        updateAuthStep(
                            ForgotPasswordStep(
                                login = formattedLogin,
                                codeAuthInfo = presentationMapper.map(authInfo)
                            )
                        )
                    } else {
                        updateAuthStep(
                            CodeStep(
                                login = formattedLogin,
                                authInfo = authInfo,
                                authSource = authSource
                            )
                        )
                    }
                }

                is PasswordAuthInfo -> {
                    updateAuthStep(
                        PasswordStep(
                            login = formattedLogin,
                            loginType = authInfo.loginType
                        )
                    )
                }
            }

            // Sent on every success, including the path without a check, where the token is
            // SafetyTokenData.Empty.
            authSafetyAnalyticsFacade.sendServerResponseSuccessSafetyInAuthEvent(safetyToken)

            isNextButtonAvailable = true
            isRestoreButtonAvailable = true
        } else if (!result.isSuccess) {
            // Both the success and the failure branch re-enable next and restore, so a failed
            // request can be retried at once.
            handleException(result.exception!!)

            isNextButtonAvailable = true
            isRestoreButtonAvailable = true
        }
    }

    fun onBackPressed() {
        onHomeClicked()
    }

    /**
     * Restore reuses the login stored by the last onNextClicked. If there is none, it returns
     * before touching the guard. Otherwise it goes through the safety path with isRestore true,
     * and the guard comes back when onNextClicked finishes.
     */
    fun onRestoreClicked() = GlobalScope.launch(uiContext) {
        if (!isRestoreButtonAvailable) return@launch
        val login = _loginLiveData.value ?: return@launch
        isRestoreButtonAvailable = false
        onNextClickedWithSafety(login, true)
    }

    /**
     * Restores a saved step without going through updateAuthStep, so no step analytics are sent
     * and the login type is not updated. Example: at LoginStep, next gives PasswordStep with
     * [LoginStep]; restore gives ForgotPasswordStep with [LoginStep, PasswordStep]. Home then
     * returns PasswordStep, then LoginStep, then CancelStep.
     */
    fun onHomeClicked() {
        if (previousSteps.empty()) {
            _stepLiveData.value = CancelStep
        } else {
            _stepLiveData.value = previousSteps.pop()
        }
    }

    /**
     * Without a password, login acts as home navigation.
     */
    fun onLoginClicked() {
        onHomeClicked()
    }

    /**
     * Needs a login stored by onNextClicked; without one it resets progress and the guard and
     * stops. On success the login type and login are read after the network call, once the step
     * change has set them.
     */
    fun onLoginClicked(password: String) = viewModelScope.launch(uiContext) {
        if (!isLoginButtonAvailable) return@launch
        isLoginButtonAvailable = false
        _progressLiveData.value = true
        val login = _loginLiveData.value
        if (login == null) {
            _progressLiveData.value = false
            isLoginButtonAvailable = true
            return@launch
        }

        val response = withContext(ioContext) {
            authInteractor.loginWithPassword(login, password)
        }

        if (response.isSuccess) {
            _authCredentialLiveData.value = credentialMapper.map(response.result!!)
            authAnalyticsLogger.sendUserAuthEvent("logged_in")
            authAnalyticsLogger.sendAuthSuccessEvent(
                authSource,
                _loginTypeLiveData.value,
                isSourceParameterNeeded,
                _loginLiveData.value
            )
        } else if (!response.isSuccess) {
            handleException(response.exception!!)
        }

        // Runs after both branches, so a failed login can be retried.
        _progressLiveData.value = false
        isLoginButtonAvailable = true
    }

    /**
     * Sets the step directly, so the back stack is unchanged and no step event is sent. A missing
     * login becomes an empty string. The "registered" event is sent whatever isRegistration is.
     */
    fun onConfirmationSuccess(isRegistration: Boolean) {
        _stepLiveData.value = ConfirmationSuccessStep(isRegistration, _loginLiveData.value ?: "")
        authAnalyticsLogger.sendUserAuthEvent("registered")
        authAnalyticsLogger.sendAuthSuccessEvent(
            authSource,
            _loginTypeLiveData.value,
            isSourceParameterNeeded,
            _loginLiveData.value.orEmpty()
        )
    }

    /**
     * Shows the success view for 5000 ms and then hides it. Each call starts its own independent
     * timer.
     */
    fun handleReportFormSuccessResponse() {
        viewModelScope.launch {
            _showSuccessViewStatusLiveData.value = true
            delay(5000)
            _showSuccessViewStatusLiveData.value = false
        }
    }

    /**
     * The click is always logged, but a deeplink is emitted only when the config has an auth
     * deeplink; the package it carries may be null.
     */
    fun onKaspiAuthButtonClicked() {
        authAnalyticsLogger.sendKaspiAuthButtonClickEvent("kaspi")
        authConfig?.kaspiAuthConfigData?.authDeeplink?.let { link ->
            _deeplinkLiveData.value =
                DeeplinkData(link, authConfig.kaspiAuthConfigData?.appPackage)
        }
    }

    /**
     * A URL whose host matches opens the update dialog, and only when a description resource is
     * configured; otherwise nothing is shown. Any other URL gets the "app not found" snack bar.
     */
    fun onDeeplinkNotResolved(url: String) {
        if (isKaspiDeeplink(url)) {
            val description =
                authConfig?.kaspiAuthConfigData?.appUpdateDescriptionTextRes ?: return
            _kaspiAppUpdateDialogLiveData.value = KaspiAppUpdateDialogData(description)
        } else {
            val errorMessage = resourceManager.getString(R.string.app_not_found)
            _snackBarLiveData.value = createSingleLineSnackBarData(errorMessage)
        }
    }

    /**
     * Emits the store link without a package and does nothing when no link is configured.
     */
    fun onKaspiAppUpdateClicked() {
        authConfig?.kaspiAuthConfigData?.appStoreLink?.let { link ->
            _deeplinkLiveData.value = DeeplinkData(link)
        }

    }

    /**
     * A null login makes onRestoreClicked and onLoginClicked(password) return early until
     * onNextClicked stores a new one.
     */
    fun onLoginClearClicked() {
        _loginLiveData.value = null
    }

    fun onPasswordClearClicked() {
        _passwordLiveData.value = null
    }

    fun onVerificationStart(safetyType: SafetyType) {
        authSafetyAnalyticsFacade.sendStartSafetyInAuthEvent(safetyType)
    }

    /**
     * Restore mode is inferred from the current step: true on a PasswordStep, false on LoginStep.
     * The token is forwarded so the interactor receives it.
     */
    fun onVerificationCompletedSuccess(login: String, safetyToken: SafetyTokenData) {
        authSafetyAnalyticsFacade.sendResponseSuccessSafetyInAuthEvent(safetyToken)
        _progressLiveData.value = false
        onNextClicked(login, _stepLiveData.value is PasswordStep, safetyToken)
    }

    /**
     * The request never ran, so both guards are re-enabled here; otherwise the buttons would stay
     * locked after onNextClickedWithSafety.
     */
    fun onConnectionVerificationFailed() {
        val errorMessage = resourceManager.getString(R.string.error_no_connection)
        _snackBarLiveData.value = createSingleLineSnackBarData(errorMessage)

        _progressLiveData.value = false

        isNextButtonAvailable = true
        isRestoreButtonAvailable = true
    }

    /**
     * A failed hidden check does not stop the flow: the request proceeds with the default empty
     * token.
     */
    fun onHiddenCheckVerificationFailed(login: String) {
        _progressLiveData.value = false
        onNextClicked(login, _stepLiveData.value is PasswordStep)
    }

    /**
     * Same recovery as a connection failure, with a captcha-specific message.
     */
    fun onRecaptchaVerificationFailed() {
        val errorMessage = resourceManager.getString(R.string.error_not_found_key_for_recaptcha)
        _snackBarLiveData.value = createSingleLineSnackBarData(errorMessage)

        _progressLiveData.value = false

        isNextButtonAvailable = true
        isRestoreButtonAvailable = true
    }

    /**
     * Any host containing the checked domain string matches, subdomains included. A malformed URL
     * throws while parsing, and a URL without a host yields a null host whose contains call
     * throws; both are caught and give false.
     */
    private fun isKaspiDeeplink(url: String): Boolean {
        return try {
            val urlHost = URI(url).host
            urlHost.contains("kaspi.kz")
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A null current step, as after setupAuthStep, is not pushed. Pushing happens before the value
     * is overwritten, because the old value would be lost afterwards.
     */
    private fun updateAuthStep(nextAuthStep: AuthStep) {
        val currentAuthStep = _stepLiveData.value
        // Code steps are not kept in the back stack
        if (currentAuthStep != null) {
            when (currentAuthStep) {
                !is CodeStep -> previousSteps.push(currentAuthStep)
            }
        }

        if (nextAuthStep is PasswordStep) {
            // The login type is posted, not set directly, while the step itself is set directly
            // below.
            _loginTypeLiveData.postValue(nextAuthStep.loginType)
        } else if (nextAuthStep is CodeStep) {
            _loginTypeLiveData.postValue(nextAuthStep.authInfo.loginType)
        }
        _stepLiveData.value = nextAuthStep
        authAnalyticsLogger.sendAuthStepEvent(nextAuthStep)
    }

    /**
     * Every exception is logged first, with an empty login when none is stored.
     * handleBlockedUserException passes a BlockedUserException to a method that takes
     * ServerResponseException, so it is a subtype; its branch must stay above the
     * ServerResponseException branch or it would never be reached.
     */
    private fun handleException(exception: Exception) {
        authAnalyticsLogger.sendAuthErrorEvent(
            errorMessage = exception.message,
            userLogin = _loginLiveData.value.orEmpty(),
            authSource = authSource
        )
        when (exception) {
            is BlockedUserException -> {
                handleBlockedUserException(exception)
            }

            is CaptchaException -> {
                handleCaptchaException()
            }

            is ServerResponseException -> {
                handleServerResponseException(exception)
            }

            is NoConnectionException -> {
                // Code 1 gives the interrupted-connection text, and any other code gives the
                // no-connection text. This is the only snack bar with the red theme.
                val errorMessage =
                    if (exception.code == 1) {
                        val interruptedConnection =
                            resourceManager.getString(R.string.error_no_connection_interrupted)
                        interruptedConnection
                    } else {
                        val notConnection = resourceManager.getString(R.string.error_no_connection)
                        notConnection
                    }
                val snackBarData =
                    createSingleLineSnackBarData(title = errorMessage, theme = SnackBarColorTheme.Red)
                _snackBarLiveData.value = snackBarData
            }

            is EmptyPasswordException, is InvalidInputException -> {
                // The exception's own message is shown; a null message shows nothing.
                exception.localizedMessage?.let {
                    _snackBarLiveData.value = createSingleLineSnackBarData(it)
                }
            }

            else -> {
                // Unrecognised exceptions reuse the interrupted-connection text.
                val failedConnection =
                    resourceManager.getString(R.string.error_no_connection_interrupted)
                _snackBarLiveData.value = createSingleLineSnackBarData(failedConnection)
            }
        }
    }

    /**
     * With canUnlockUser the unlocking flow starts and the care button is left as it was.
     * Otherwise a care-service snack bar is shown when canHandleBlockedUser is true, or the server
     * message when it is not, and the button visibility is set to canHandleBlockedUser. Example:
     * false/false gives the server text and a hidden button.
     */
    private fun handleBlockedUserException(exception: BlockedUserException) {
        when {
            authModuleConfig.canUnlockUser -> {
                _runUserUnlockingFlowLiveData.value = Unit
                return
            }

            !authModuleConfig.canUnlockUser && authModuleConfig.canHandleBlockedUser ->
                showSingleLineSnackBarWithAction()

            else -> handleServerResponseException(exception)
        }

        _isCareServiceButtonVisibleLiveData.value =
            authModuleConfig.canHandleBlockedUser
    }

    /**
     * The view is expected to run a captcha and report back through the verification methods.
     */
    private fun handleCaptchaException() {
        _runUserCheckSafetyLiveData.value = SafetyType.Recaptcha
    }

    private fun handleServerResponseException(exception: ServerResponseException) {
        // Status codes in AUTH_ERROR_CODE_RANGE get generic text. Any other code shows the
        // server's message, or the unknown-error text when it has none.
        val errorMessage = if (exception.serverStatusCode in AUTH_ERROR_CODE_RANGE) {
            resourceManager.getString(R.string.error_no_connection_interrupted)
        } else {
            exception.serverMessage ?: resourceManager.getString(R.string.error_unknown)
        }
        _snackBarLiveData.value = createSingleLineSnackBarData(errorMessage)
    }

    /**
     * Removes only plain spaces; tabs and other whitespace are kept.
     */
    private fun formatLogin(login: String) = login.replace(" ", "")

    /**
     * The title is emitted only when non-null, and the subtitle may be null. A missing auth config
     * section hides that button.
     */
    private fun handleAuthConfig() {
        authConfig ?: return
        authConfig.title?.let {
            _titleLiveData.value = AuthTitle(it, authConfig.subtitle)
        }

        _shouldShowCloseLiveData.value = authConfig.shouldShowCloseButton
        _kaspiAuthButtonVisibilityLiveData.value =
            authConfig.kaspiAuthConfigData?.isAuthButtonVisible ?: false
    }

    /**
     * The open event is sent when there is no config, or when the config asks for it.
     */
    private fun handleAuthOpenAnalytics() {
        if (authConfig == null || authConfig.shouldSendAuthOpenEvent) {
            authAnalyticsLogger.sendAuthOpenEvent(authSource)
        }
    }

    private fun handleBrandingImageVisibility() {
        _isBrandingImageVisibleLiveData.value = isBrandingImageVisible
    }

    /**
     * All plain error snack bars share the short duration and warning icon; only the theme varies.
     */
    private fun createSingleLineSnackBarData(
        title: String,
        theme: SnackBarColorTheme = SnackBarColorTheme.Grey
    ) =
        SingleLineSnackBarData(
            duration = SnackBarDuration.Short,
            title = title,
            theme = theme,
            iconRes = SnackBarR.drawable.ic_snack_bar_white_warning
        )

    /**
     * Medium duration, with an action that raises the care-service signal when tapped.
     */
    private fun showSingleLineSnackBarWithAction() {
        val title = resourceManager.getString(R.string.error_server_address_care_service)
        val actionTitle =
            resourceManager.getString(R.string.activity_auth_care_service_write)

        val snackBarWithAction = SingleLineWithActionSnackBarData(
            duration = SnackBarDuration.Medium,
            title = title,
            theme = SnackBarColorTheme.Grey,
            iconRes = SnackBarR.drawable.ic_snack_bar_white_warning,
            actionText = actionTitle,
            actionBlock = { _careService.value = Unit }
        )

        _snackBarLiveData.value = snackBarWithAction
    }

    /**
     * Any callback other than EmptySafetyCallback counts as connected and turns on the pre-request
     * check.
     */
    private fun isSafetyConnected() = safetyCallback !is EmptySafetyCallback
}
