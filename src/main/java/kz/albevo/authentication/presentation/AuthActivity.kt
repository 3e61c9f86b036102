/*
 * Drives a login screen whose inputs, visible step, progress, title and one-shot events all come
 * from an AuthViewModel built by Koin from intent extras. onCreate binds views, wires listeners
 * that forward user actions to the view model, then subscribes to its LiveData streams, and each
 * stream updates views or starts another screen. Code and password-restore steps start an SMS
 * confirmation screen for a result, and its outcome comes back through onActivityResult to the
 * view model. The activity finishes only from a step or credential change, always putting
 * "store_data_key" from the launching intent back into the result, plus login type and, for phone
 * logins, the phone.
 */
package kz.albevo.authentication.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.R
import kz.albevo.authentication.domain.model.LoginType
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.domain.model.SafetyType
import kz.albevo.authentication.extensions.hideKeyboard
import kz.albevo.authentication.presentation.callback.AppAgreementsRouterCallback
import kz.albevo.authentication.presentation.callback.ReportRouterCallback
import kz.albevo.authentication.presentation.callback.SafetyCallback
import kz.albevo.authentication.presentation.callback.SafetyResultListener
import kz.albevo.authentication.presentation.callback.UserUnlockFlowCallback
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
import kz.albevo.authentication.sms.SmsConfirmationRouter
import kz.albevo.authentication.sms.model.Authentication
import kz.albevo.authentication.sms.model.PasswordRestore
import kz.albevo.authentication.sms.model.SmsConfirmationType
import kz.albevo.custom_snack_bar.customSnackBar
import kz.albevo.custom_snack_bar.extension.action
import kz.albevo.custom_snack_bar.extension.showCustomSnackbar
import kz.albevo.custom_snack_bar.extension.icon
import kz.albevo.custom_snack_bar.extension.title
import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData
import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.model.SnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarDuration
import kz.albevo.kolesadesign.dialog.info_bottom_dialog.InfoBottomDialogActionListener
import kz.albevo.kolesadesign.dialog.info_bottom_dialog.InfoBottomDialogRouter
import kz.albevo.kolesadesign.success.TextSuccessView
import kz.albevo.safetyservice.domain.model.SafetySource
import kz.albevo.sdk.util.extension.registerStartActivityForResult
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.setHtmlText
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.setUrlSpannable
import kz.albevo.sdk.util.extension.view.setVisible
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.kotlin.KeyboardVisibilityChangeListener
import kz.albevo.sdk.util.kotlin.KeyboardVisibilityChangeManager

/**
 * Same id matched in onOptionsItemSelected.
 * Internal so other classes in this module can refer to the close menu item.
 */
internal val MENU_CLOSE_ID = R.id.activity_auth_close
/**
 * Request code that startSmsConfirmationScreen passes with the SMS confirmation intent and that
 * onActivityResult matches to route the result to the view model.
 */
private const val REQUEST_CODE_SMS_CONFIRMATION = 98

/**
 * Cursor position used in handleSnackBar when the login field's text is null.
 */
private const val DEFAULT_SELECTION = 0
private const val RC_CODE_CONFIRMATION = 98
private const val EMPTY = ""

/**
 * Hosts the authentication steps and reacts to keyboard visibility so the branding image can hide
 * while the keyboard is shown.
 */
class AuthActivity :
    BaseAuthActivity(R.layout.activity_auth),
    KeyboardVisibilityChangeListener {

    /**
     * All lateinit views are assigned in setViews, which onCreate runs before any listener or
     * observer can touch them.
     */
    private lateinit var rootView: View
    private lateinit var loginLayout: View
    private lateinit var emailLayout: View
    private lateinit var brandingImageView: ImageView
    private lateinit var kaspiAuthButton: LinearLayout
    private lateinit var loginInputView: AppCompatEditText
    private lateinit var loginInputClearView: View
    private lateinit var emailInputView: AppCompatEditText
    private lateinit var passwordInputView: AppCompatEditText
    private lateinit var passwordClearView: View
    private lateinit var progressView: ContentLoadingProgressBar
    private lateinit var nextButton: Button
    private lateinit var loginButton: Button
    private lateinit var careServiceButton: Button
    private lateinit var termsOfUseView: TextView
    private lateinit var successView: TextSuccessView
    /**
     * Null until loginTypeLiveData emits; while null, doIfLoginTypePhone skips its block, so no
     * phone is put into the result.
     */
    private var loginType: LoginType? = null
    /**
     * Read by onPrepareOptionsMenu; only handleCloseButton sets it, and it never goes back to
     * false.
     */
    private var shouldShowCloseMenuItem: Boolean = false
    /**
     * Taken from the intent in onCreate, both on first creation and after recreation, and passed
     * to the SMS confirmation router.
     */
    private var shouldSkipSetupPasswordScreen = false
    /**
     * Remembers what the view model allowed, so onKeyboardVisibilityChanged can restore the image
     * when the keyboard hides.
     */
    private var shouldShowBrandingImage: Boolean = false
    private val reportRouterCallback: ReportRouterCallback by inject()
    private val safetyCallback: SafetyCallback by inject()
    private val appAgreementsRouterCallback: AppAgreementsRouterCallback by inject()
    private val userUnlockFlowCallback: UserUnlockFlowCallback by inject()
    /**
     * Created lazily with parameters read from the intent; the first access is in observeLiveData,
     * after the intent is available.
     */
    internal val authViewModel: AuthViewModel by viewModel { getAuthViewModelParameters() }
    private val infoBottomDialogRouter: InfoBottomDialogRouter by inject()
    private val keyboardVisibilityChangeManager: KeyboardVisibilityChangeManager by inject()
    /**
     * Registered while the activity is being constructed, because launchers must be registered
     * before the activity reaches STARTED.
     */
    private val reportFormLauncher: ActivityResultLauncher<Intent> =
        registerStartActivityForResult(::handleReportFormResult)

    /**
     * The order matters: views must exist before listeners and observers use them, and the view
     * model is told the activity was created only after every observer is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolBar()
        setViews()
        setViewListeners()
        observeLiveData()
        // Only on first creation, so the success snack bar is not shown again when the activity is
        // recreated. The skip flag is read from the intent again after recreation.
        if (savedInstanceState == null) handleIntent()
        else shouldSkipSetupPasswordScreen =
            intent.getBooleanExtra("should_skip_setup_password_screen_key", false)
        // Runs after observeLiveData, so values the view model posts here reach observers that
        // already exist.
        authViewModel.onActivityCreate()
        keyboardVisibilityChangeManager.setKeyboardVisibilityChangeListener(rootView, this)
    }

    override fun onDestroy() {
        // Hides the keyboard for any still-focused view before teardown.
        currentFocus?.let { it.hideKeyboard(this) }
        super.onDestroy()
    }

    /**
     * The close item is inflated here, but its visibility is decided in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_auth, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Shows the close item only after handleCloseButton has set the flag and called
        // invalidateOptionsMenu.
        val closeActionMenuItem = menu.findItem(MENU_CLOSE_ID)
        closeActionMenuItem?.isVisible = shouldShowCloseMenuItem
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow and the close item share one path, so the view model decides what both
            // do.
            android.R.id.home, R.id.activity_auth_close -> {
                authViewModel.onHomeClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * super is not called, so back never finishes the activity by itself; the activity closes only
     * when the view model emits a step such as CancelStep.
     */
    override fun onBackPressed() {
        authViewModel.onBackPressed()
    }

    /**
     * Only the SMS confirmation request is handled here; result codes other than OK and CANCELED
     * for that request are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_SMS_CONFIRMATION -> when (resultCode) {
                // A missing intent or extra counts as a non-registration confirmation.
                RESULT_OK -> authViewModel.onConfirmationSuccess(
                    isRegistration = data?.getBooleanExtra("is_registration", false) ?: false
                )
                // Cancelling SMS confirmation returns the screen to the login step instead of
                // closing.
                RESULT_CANCELED -> authViewModel.setupAuthStep()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Hides the keyboard on every finish path, whether from a credential, a confirmation or a
     * cancel.
     */
    override fun finish() {
        super.finish()
        currentFocus?.let { it.hideKeyboard(this) }
    }

    /**
     * Shows the branding image only when the keyboard is hidden and the view model allows it; for
     * example, with the flag true and the keyboard visible, the image is hidden.
     */
    override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        brandingImageView.setVisible(!isVisible && shouldShowBrandingImage)
    }

    /**
     * Removes the action bar shadow and shows the up arrow, which handleCloseButton can later
     * replace with the close item.
     */
    private fun setupToolBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.elevation = resources.getDimension(kz.albevo.kolesadesign.R.dimen.no_elevation)
    }

    /**
     * Runs only on first creation; -1 is the sentinel for "no snack bar title", and any other
     * value is treated as a string resource id.
     */
    private fun handleIntent() {
        shouldSkipSetupPasswordScreen =
            intent.getBooleanExtra("should_skip_setup_password_screen_key", false)

        intent.getIntExtra("snack_bar_title", -1).apply {
            if (this != -1) showSuccessSnackBar(this)
        }
    }

    /**
     * The order of values must match what the Koin definition of AuthViewModel expects: config,
     * then source, then the source-parameter flag, which defaults to true when absent.
     */
    private fun getAuthViewModelParameters(): ParametersHolder {
        val authConfig = intent.getSerializableExtra("auth_config") as? AuthConfig
        val authSource: String? = intent.getStringExtra("auth_source")
        val isSourceParamNeeded = intent.getBooleanExtra("is_source_parameter_needed", true)
        return parametersOf(authConfig, authSource, isSourceParamNeeded)
    }

    /**
     * Both action buttons start disabled, and the text-change listeners enable them once their
     * field is non-empty.
     */
    private fun setViews() {
        rootView = findViewById(R.id.activity_auth_root)
        loginLayout = findViewById(R.id.activity_auth_layout)
        emailLayout = findViewById(R.id.activity_auth_email_layout)
        kaspiAuthButton = findViewById(R.id.layout_auth_login_kaspi_button)
        loginInputView = findViewById(R.id.layout_auth_login_input_field)
        loginInputClearView = findViewById(R.id.layout_auth_login_input_field_clear)
        emailInputView = findViewById(R.id.layout_auth_email_input_field)
        passwordInputView = findViewById(R.id.layout_auth_email_password_input_field)
        passwordClearView = findViewById(R.id.layout_auth_password_clear)
        progressView = findViewById(R.id.activity_auth_progress)
        careServiceButton = findViewById(R.id.layout_auth_login_care_service_button)
        termsOfUseView = findViewById(R.id.activity_auth_terms_of_use_text_view)
        initTermsOfUseView()
        successView = findViewById(R.id.activity_auth_success_view)
        successView.setText(getString(R.string.activity_auth_success_text))
        nextButton = findViewById(R.id.layout_auth_login_next_button)
        nextButton.isEnabled = false
        loginButton = findViewById(R.id.layout_auth_email_login_button)
        loginButton.isEnabled = false
        // Must run after nextButton is assigned, because it sets that button's background and text
        // color.
        handleNextButtonStyle()
        brandingImageView = findViewById(R.id.activity_auth_torvilio_group_image_view)
    }

    /**
     * Each style override is applied only when the config and that field are non-null; otherwise
     * the layout's style stays.
     */
    private fun handleNextButtonStyle() {
        val authConfig = intent.getSerializableExtra("auth_config") as? AuthConfig
        authConfig?.nextButtonBackgroundDrawableRes?.let(nextButton::setBackgroundResource)
        authConfig?.nextButtonTextColorRes?.let { nextButton.setTextColor(ResourcesCompat.getColor(resources, it, null)) }
    }

    /**
     * Builds the OK result after SMS confirmation: the launcher's store data is passed back
     * unchanged, login_type may be null, and phone is added only for phone logins.
     */
    private fun handleConfirmationSuccess(isRegistration: Boolean, phone: String) {
        val intent = Intent()
        intent.putExtra("store_data_key", this.intent.getParcelableExtra<Parcelable>("store_data_key"))
        intent.putExtra("login_type", loginType?.name)
        intent.putExtra("is_registration", isRegistration)
        doIfLoginTypePhone {
            intent.putExtra("phone", phone)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The care-service button and the careService event both open the same report form, with the
     * same source and launcher.
     */
    private fun setViewListeners() {
        setLoginLayoutListeners()
        setEmailLayoutListeners()

        kaspiAuthButton.setOnClickListener {
            authViewModel.onKaspiAuthButtonClicked()
        }
        careServiceButton.setOnClickListener {
            reportRouterCallback.openReportForm(
                context = this,
                source = intent.getStringExtra("auth_source").orEmpty(),
                activityResultLauncher = reportFormLauncher
            )
        }
    }

    /**
     * Next sends the current login text with isRestore set to false, so it starts a login check
     * and not a restore.
     */
    private fun setLoginLayoutListeners() {
        nextButton.setOnClickListener {
            authViewModel.onNextClickedWithSafety(loginInputView.text.toString(), isRestore = false)
        }

        loginInputClearView.setOnClickListener { authViewModel.onLoginClearClicked() }

        // The clear icon and Next follow the same rule; for example, empty text hides the icon and
        // disables Next.
        loginInputView.setOnTextChanged { text ->
            loginInputClearView.setVisible(text.isNotEmpty())
            nextButton.isEnabled = text.isNotEmpty()
        }
    }

    /**
     * The email layout shows the login as a read-only field; tapping it calls onLoginClicked
     * without arguments, which is a different call from the password-bearing one on the login
     * button.
     */
    private fun setEmailLayoutListeners() {

        emailInputView.setOnClickListener { authViewModel.onLoginClicked() }

        passwordClearView.setOnClickListener { authViewModel.onPasswordClearClicked() }

        // Login stays disabled until a password is typed.
        passwordInputView.setOnTextChanged { password ->
            passwordClearView.setVisible(password.isNotEmpty())
            loginButton.isEnabled = password.isNotEmpty()
        }

        findViewById<View>(R.id.layout_auth_email_forgot_pass_button).setOnClickListener {
            authViewModel.onRestoreClicked()
        }

        loginButton.setOnClickListener {
            authViewModel.onLoginClicked(passwordInputView.text.toString())
        }
    }

    /**
     * Regular streams use observe; one-shot events (snack bars, care service, safety check, unlock
     * flow) use observeOnce, and branding visibility uses observeNonNull.
     */
    private fun observeLiveData() {
        authViewModel.stepLiveData.observe(this, ::onAuthStepChanged)
        authViewModel.snackBarLiveData.observeOnce(this, ::handleSnackBar)
        authViewModel.loginLiveData.observe(this, ::onLoginChanged)
        authViewModel.passwordLiveData.observe(this, ::onPasswordChanged)
        authViewModel.progressLiveData.observe(this, ::onProgressChanged)
        authViewModel.authCredentialLiveData.observe(this, ::onAuthCredentialReceived)
        authViewModel.loginTypeLiveData.observe(this, ::onLoginTypeChanged)
        authViewModel.titleLiveData.observe(this, ::handleTitle)
        authViewModel.shouldShowCloseLiveData.observe(this, ::handleCloseButton)
        authViewModel.isCareServiceButtonVisibleLiveData.observe(this, ::handleCareServiceButtonVisibility)
        authViewModel.showSuccessViewStatusLiveData.observe(this, ::handleSuccessViewVisibility)
        authViewModel.kaspiAuthButtonVisibilityLiveData.observe(this, ::handleKaspiAuthButtonVisibility)
        authViewModel.deeplinkLiveData.observe(this, ::handleDeeplink)
        authViewModel.kaspiAppUpdateDialog.observe(this, ::openKaspiAppUpdateInfoBottomDialog)
        authViewModel.careService.observeOnce(this) { openCareService() }
        authViewModel.runUserCheckSafetyLiveData.observeOnce(this, ::handleRunUserCheckSafety)
        authViewModel.isBrandingImageVisibleLiveData.observeNonNull(this, ::handleBrandingImageVisibility)
        authViewModel.runUserUnlockingFlowLiveData.observeOnce(this) { handleUserUnlockingFlow() }
    }

    /**
     * Finishes with OK and the credential; the cast throws ClassCastException at runtime if the
     * credential object does not implement Parcelable.
     */
    internal fun onAuthCredentialReceived(credential: PresentationCredential) {
        val intent = Intent()
        intent.putExtra("credential", credential as Parcelable)
        intent.putExtra("login_type", loginType?.name)
        intent.putExtra("store_data_key", this.intent.getParcelableExtra<Parcelable>("store_data_key"))
        doIfLoginTypePhone {
            // Takes the phone from the login field's current text at the time the credential
            // arrives.
            intent.putExtra("phone", loginInputView.text.toString())
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Runs [block] only when the user logs in with a phone number.
     */
    private fun doIfLoginTypePhone(block: () -> Unit) {
        if (loginType == LoginType.Phone) {
            block()
        }
    }

    /**
     * A null progress value is treated like false and hides the spinner.
     */
    internal fun onProgressChanged(progress: Boolean?) {
        if (progress == true) progressView.show()
        else progressView.hide()
    }

    /**
     * Starts the safety check and maps each listener callback to a view-model call; success and
     * hidden-check failure send along the login text as it is at callback time.
     */
    internal fun handleRunUserCheckSafety(safetyType: SafetyType) {
        safetyCallback.detectUser(
            context = this,
            safetyType = safetyType,
            safetySource = SafetySource.Auth,
            safetyResultListener = object : SafetyResultListener {
                override fun onVerificationStart(safetyType: SafetyType) {
                    authViewModel.onVerificationStart(safetyType)
                }

                override fun onVerificationSuccess(token: SafetyTokenData) {
                    authViewModel.onVerificationCompletedSuccess(
                        loginInputView.text.toString(),
                        token
                    )
                }

                override fun onConnectionFailed() {
                    authViewModel.onConnectionVerificationFailed()
                }

                override fun onVerificationCanceled() {
                }

                override fun onHiddenCheckVerificationFailed() {
                    authViewModel.onHiddenCheckVerificationFailed(loginInputView.text.toString())
                }

                override fun onRecaptchaVerificationFailed() {
                    authViewModel.onRecaptchaVerificationFailed()
                }
            }
        )
    }

    /**
     * Both fields get the same value so the login step and the password step show the same login;
     * setText also fires the text listeners, which update clear icons and button states.
     */
    internal fun onLoginChanged(login: String?) {
        loginInputView.setText(login)
        emailInputView.setText(login)
    }

    internal fun onPasswordChanged(password: String?) {
        passwordInputView.setText(password)
    }

    /**
     * Picks the renderer by the data's runtime type; any other SnackBarData goes to the library's
     * generic showCustomSnackbar.
     */
    internal fun handleSnackBar(data: SnackBarData) {
        when (data) {
            is SingleLineSnackBarData -> showSingleLineSnackBar(data)
            is SingleLineWithActionSnackBarData -> showSingleLineWithActionSnackBar(data)
            else -> showCustomSnackbar(data)
        }

        // Moves the cursor to the end of the login text; for example, "7701" puts it at 4.
        loginInputView.setSelection(loginInputView.text?.length ?: DEFAULT_SELECTION)
    }

    /**
     * A null step matches no branch and changes nothing.
     */
    internal fun onAuthStepChanged(authStep: AuthStep?) {
        when (authStep) {
            is LoginStep -> {
                loginLayout.isVisible = true
                emailLayout.isVisible = false
                loginInputView.requestFocus()
                // Clears the password whenever the screen returns to the login step.
                passwordInputView.setText("")
            }
            is PasswordStep -> {
                loginLayout.isVisible = false
                emailLayout.isVisible = true
                emailInputView.setText(authStep.login)
                passwordInputView.requestFocus()
            }
            is CodeStep -> {
                // The SMS screen's result comes back in onActivityResult under
                // REQUEST_CODE_SMS_CONFIRMATION.
                startSmsConfirmationScreen(
                    Authentication(
                        authStep.login,
                        authStep.authInfo.loginType,
                        authStep.authInfo.codeLength,
                        authStep.authInfo.retryAfterSeconds,
                        authSource = authStep.authSource
                    )
                )
            }
            is CancelStep -> {
                // Cancelling still returns the launcher's store data so the caller can restore its
                // context.
                val intent = Intent()
                intent.putExtra("store_data_key", this.intent.getParcelableExtra<Parcelable>("store_data_key"))
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
            is ForgotPasswordStep -> {
                startSmsConfirmationScreen(
                    PasswordRestore(
                        authStep.login,
                        authStep.codeAuthInfo.requiredCodeLength,
                        authStep.codeAuthInfo.nextRetrySeconds
                    )
                )
            }
            is ConfirmationSuccessStep -> {
                handleConfirmationSuccess(isRegistration = authStep.isRegistration, phone = authStep.phone)
            }
        }
    }

    /**
     * Reads the source-parameter flag with the same default, true, that getAuthViewModelParameters
     * uses.
     */
    private fun startSmsConfirmationScreen(smsConfirmationType: SmsConfirmationType) {
        val router = SmsConfirmationRouter()
        val isAuthSourceParamNeeded = intent.getBooleanExtra("is_source_parameter_needed", true)
        startActivityForResult(
            router.createIntent(this, smsConfirmationType, shouldSkipSetupPasswordScreen, isAuthSourceParamNeeded),
            REQUEST_CODE_SMS_CONFIRMATION
        )
    }

    /**
     * The subtitle is set only when present, so a null subtitle leaves the previous one shown.
     */
    internal fun handleTitle(authTitle: AuthTitle) {
        supportActionBar?.title = authTitle.title
        authTitle.subtitle?.let { supportActionBar?.subtitle = it }
    }

    /**
     * A false value is ignored, so once the close item appears it stays and the up arrow stays
     * hidden.
     */
    internal fun handleCloseButton(shouldShowCloseButton: Boolean) {
        if (!shouldShowCloseButton) return
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        shouldShowCloseMenuItem = shouldShowCloseButton
        // invalidateOptionsMenu makes the system call onPrepareOptionsMenu again, which reads the
        // updated flag.
        invalidateOptionsMenu()
    }

    /**
     * Hidden with gone, so the button takes up no layout space.
     */
    internal fun handleKaspiAuthButtonVisibility(isKaspiAuthButtonVisible: Boolean) {
        if (isKaspiAuthButtonVisible) kaspiAuthButton.show()
        else kaspiAuthButton.gone()
    }

    /**
     * The dialog text comes from the event's resource id; only the primary button is wired back to
     * the view model.
     */
    internal fun openKaspiAppUpdateInfoBottomDialog(kaspiAppUpdateDialogData: KaspiAppUpdateDialogData) {
        val bottomDialogFragment = infoBottomDialogRouter.createFragment(
            title = getString(R.string.kaspi_app_new_version),
            subTitle = getString(kaspiAppUpdateDialogData.descriptionTextRes),
            primaryButtonText = getString(R.string.update),
            iconRes = R.drawable.ic_kaspi_app_icon
        )
        bottomDialogFragment.setInfoBottomDialogActionListener(object : InfoBottomDialogActionListener {
                override fun onInfoBottomDialogPrimaryButtonClick() {
                    authViewModel.onKaspiAppUpdateClicked()
                }
            }
        )
        bottomDialogFragment.show(supportFragmentManager)
    }

    private fun openCareService() {
        reportRouterCallback.openReportForm(this, intent.getStringExtra("auth_source").orEmpty(), reportFormLauncher)
    }

    /**
     * Starts the deeplink only when some activity can handle it; otherwise the view model gets the
     * URL to handle the failure.
     */
    internal fun handleDeeplink(deeplinkData: DeeplinkData) {
        val deeplinkIntent = getDeeplinkIntent(deeplinkData)
        if (deeplinkIntent.canResolveDeeplink()) startActivity(deeplinkIntent)
        else authViewModel.onDeeplinkNotResolved(deeplinkData.url)
    }

    /**
     * resolveActivity returns null when no installed activity matches the intent.
     */
    private fun Intent.canResolveDeeplink(): Boolean {
        return resolveActivity(packageManager) != null
    }

    /**
     * A VIEW intent for the URL; when a package name is given, only that package's activities can
     * match.
     */
    private fun getDeeplinkIntent(deeplinkData: DeeplinkData): Intent {
        return Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(deeplinkData.url)
            deeplinkData.packageName?.let(::setPackage)
        }
    }

    internal fun handleCareServiceButtonVisibility(isVisible: Boolean) {
        careServiceButton.setVisible(isVisible)
    }

    /**
     * Any result code except RESULT_CANCELED counts as success, RESULT_OK included.
     */
    internal fun handleReportFormResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == RESULT_CANCELED) return
        authViewModel.handleReportFormSuccessResponse()
    }

    internal fun handleSuccessViewVisibility(isVisible: Boolean) {
        successView.setVisible(isVisible)
    }

    /**
     * Used only for the title passed by the launching intent, as a short white snack bar with a
     * success icon.
     */
    private fun showSuccessSnackBar(snackBarTitleResourceId: Int) {
        customSnackBar(
            activity = this,
            customDuration = SnackBarDuration.Short,
            colorTheme = SnackBarColorTheme.White
        ) {
            title { text = getString(snackBarTitleResourceId) }
            icon { res = R.drawable.ic_snack_bar_success }
        }.show()
    }

    private fun showSingleLineSnackBar(snackBarData: SingleLineSnackBarData) {
        customSnackBar(
            activity = this,
            customDuration = snackBarData.duration,
            colorTheme = snackBarData.theme
        ) {
            title { text = snackBarData.title }
        }.show()
    }

    private fun showSingleLineWithActionSnackBar(snackBarData: SingleLineWithActionSnackBarData) {
        customSnackBar(
            activity = this,
            customDuration = snackBarData.duration,
            colorTheme = snackBarData.theme
        ) {
            title { text = snackBarData.title }
            action {
                text = snackBarData.actionText
                // The data's actionBlock runs when the user taps the action.
                clickListener = snackBarData.actionBlock
            }
        }.show()
    }

    /**
     * Stores the flag before applying it, so a later keyboard change keeps honoring it; the image
     * is shown right away even if the keyboard is open at that moment.
     */
    internal fun handleBrandingImageVisibility(isVisible: Boolean) {
        shouldShowBrandingImage = isVisible
        brandingImageView.setVisible(isVisible)
    }

    /**
     * Starts the unlock dialog with whatever login is in the field when the event arrives.
     */
    private fun handleUserUnlockingFlow() {
        userUnlockFlowCallback.showUserUnlockFlowDialog(
            fragmentManager = supportFragmentManager,
            login = loginInputView.text.toString(),
        )
    }

    /**
     * A non-empty agreements text is rendered as HTML whose links open terms by key; otherwise a
     * local string is used, where the highlighted words link to getUrl.
     */
    private fun initTermsOfUseView() {
        if (appAgreementsRouterCallback.getFullAgreementsText().isNotEmpty()) {
            termsOfUseView.setHtmlText(appAgreementsRouterCallback.getFullAgreementsText()) { key ->
                appAgreementsRouterCallback.openTermsOfUse(context = this, urlFromModule = key)
            }
        } else {
            val termsOfUseText = getString(R.string.activity_auth_terms_of_use_text)
            val highlightedWord = getString(R.string.activity_auth_terms_of_use_highlighted_words)
            termsOfUseView.setUrlSpannable(
                fullText = termsOfUseText,
                urlText = highlightedWord,
                url = appAgreementsRouterCallback.getUrl(),
            ) { appAgreementsRouterCallback.openTermsOfUse(context = this) }
        }
    }

    /**
     * Stored only for building activity results and for the phone-only check in
     * doIfLoginTypePhone.
     */
    internal fun onLoginTypeChanged(loginType: LoginType?) {
        this.loginType = loginType
    }
}
