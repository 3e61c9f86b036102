/*
 * Runs sms confirmation full-screen around SmsConfirmationViewModel. Clicks and typed codes go to
 * the view model, and its LiveData picks the visible form and fills in texts, progress and errors.
 * Step changes open the password settings screen or finish with RESULT_OK, and navigation events
 * finish the screen too. Safety checks that the view model requests run through SafetyCallback,
 * and their outcomes go back to the view model; a successful check resends the code with its
 * token. Views are looked up before observers are attached, because the observers write to the
 * lateinit views.
 */
@file:JvmName("SmsConfirmationActivityKt")

package kz.albevo.authentication.sms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.R
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.domain.model.SafetyType
import kz.albevo.authentication.password.presentation.PasswordSettingsActivityRouter
import kz.albevo.authentication.presentation.BaseAuthActivity
import kz.albevo.authentication.presentation.callback.SafetyCallback
import kz.albevo.authentication.presentation.callback.SafetyResultListener
import kz.albevo.authentication.sms.model.SmsConfirmationNavigation
import kz.albevo.authentication.sms.model.SmsConfirmationType
import kz.albevo.authentication.sms.model.Step
import kz.albevo.safetyservice.domain.model.SafetySource
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.parameter.parametersOf

/**
 * Request code for the password settings screen, matched in onActivityResult.
 */
private const val RC_SET_PASSWORD = 155

private val TAG: String = Logger.makeLogTag("SmsConfirmationActivity")

/**
 * Confirms a phone number by sms: the phone form asks for the number, the code form for the code
 * that was sent; after a sign-in by code the set-password screen may follow. The result goes back
 * as RESULT_OK, with "is_registration" for a sign-in.
 */
class SmsConfirmationActivity : BaseAuthActivity(R.layout.activity_sms_confirmation) {

    // Created from intent extras. A missing confirmation type makes requireNotNull throw. Absent
    // flags read as skip false and source true; createIntent leaves the source extra out when
    // given null, so that case also reads as true.
    private val viewModel: SmsConfirmationViewModel by stateViewModel {
        parametersOf(
            requireNotNull(intent.getParcelableExtra<SmsConfirmationType>(CONFIRMATION_TYPE_KEY)),
            intent.getBooleanExtra(SHOULD_SKIP_SETUP_PASSWORD_SCREEN_KEY, false),
            intent.getBooleanExtra(IS_SOURCE_PARAMETER_NEEDED, true)
        )
    }
    // Injected through Koin and used only by handleRunUserCheckSafety.
    private val safetyCallback: SafetyCallback by inject()

    private lateinit var phoneFormView: View
    private lateinit var phoneInputView: EditText
    private lateinit var codeFormView: View
    private lateinit var codeInputView: EditText
    private lateinit var codeHintView: TextView
    private lateinit var remainingTimeView: TextView
    private lateinit var errorView: TextView
    private lateinit var progressView: View

    // Zero until confirmationLiveData first emits; the watcher submits a code only when its length
    // equals this value.
    private var requiredCodeLength = 0
    // Taken from SetPasswordStep before the password screen opens, so finishWithResult can report
    // it; stays false if no such step arrived.
    private var isRegistration = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        observeViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_SET_PASSWORD) {
            // Only RESULT_OK moves the view model on; a cancel leaves the step as it is, and this
            // request code never reaches super.
            if (resultCode == Activity.RESULT_OK) viewModel.onPasswordHasSet()
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // If the view model does not consume back, the activity cancels with RESULT_CANCELED;
        // otherwise it stays open.
        if (!viewModel.onBackPressed()) {
            setResult(Activity.RESULT_CANCELED)
            super.onBackPressed()
        }
    }

    private fun initViews() {
        phoneFormView = findViewById(R.id.layout_sms_confirm_view_phone_form_wrapper)
        phoneInputView = findViewById(R.id.layout_sms_confirm_view_phone_form_edit_text)
        codeFormView = findViewById(R.id.layout_sms_confirm_view_code_form_wrapper)
        codeInputView = findViewById(R.id.layout_sms_confirm_view_code_form_input)
        codeHintView = findViewById(R.id.layout_sms_confirm_view_code_hint_text_view)
        remainingTimeView = findViewById(R.id.layout_sms_confirm_view_code_form_remaining_time)
        errorView = findViewById(R.id.layout_sms_confirmation_view_error_text)
        progressView = findViewById(R.id.layout_sms_confirmation_view_progress_bar)

        // Sends the phone text as typed, with no cleaning here.
        findViewById<View>(R.id.layout_sms_confirm_view_phone_form_continue_button).setOnClickListener {
            viewModel.onContinueClicked(phoneInputView.text.toString())
        }
        findViewById<View>(R.id.layout_sms_confirm_view_code_form_send_again_button).setOnClickListener {
            viewModel.onSmsCodeResendClicked()
        }
        codeInputView.addTextChangedListener(object : SmsTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                val code = editable?.toString().orEmpty()
                // Typing hides the error; the field that a wrong code clears keeps it.
                if (code.isNotEmpty()) errorView.gone()
                // Submits without a button: with a required length of 6, the sixth digit calls
                // onCodeTyped.
                if (code.length == requiredCodeLength) viewModel.onCodeTyped(code)
            }
        })
    }

    private fun observeViewModel() {
        viewModel.stepLiveData.observe(this, ::handleStep)
        viewModel.confirmationLiveData.observe(this) { requiredCodeLength = it.requiredCodeLength }
        viewModel.loginLiveData.observe(this) { codeHintView.text = it.login }
        viewModel.timerTextLiveData.observe(this) { remainingTimeView.text = it }
        viewModel.progressLiveData.observe(this) { progressView.isVisible = it }
        // The error text stays visible until typing hides it.
        viewModel.errorLiveData.observe(this) { error ->
            errorView.text = error.errorMessage
            errorView.show()
        }
        viewModel.errorEventLiveData.observeOnce(this) { message ->
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
        // Clearing the field runs the watcher with an empty code, so the error stays shown.
        viewModel.clearCodeFormInputAnimatedLiveData.observeOnce(this) { codeInputView.text = null }
        viewModel.navigationLiveData.observeOnce(this, ::handleNavigation)
        viewModel.runUserCheckSafetyLiveData.observeOnce(this, ::handleRunUserCheckSafety)
    }

    private fun handleStep(step: Step) {
        // At most one form shows; SetPasswordStep and FinalStep hide both.
        phoneFormView.isVisible = step is Step.PhoneForm
        codeFormView.isVisible = step is Step.CodeForm
        // Every CodeForm emission calls onCodeFormBecomeVisible, including one re-delivered to a
        // new observer.
        when (step) {
            is Step.CodeForm -> viewModel.onCodeFormBecomeVisible()
            is Step.SetPasswordStep -> {
                isRegistration = step.isRegistration
                // The password screen gets the sms code, and its result comes back through
                // onActivityResult.
                startActivityForResult(
                    PasswordSettingsActivityRouter().createIntent(this, step.smsCode),
                    RC_SET_PASSWORD
                )
            }
            is Step.FinalStep -> finishWithResult()
            is Step.PhoneForm -> Unit
        }
    }

    private fun handleNavigation(navigation: SmsConfirmationNavigation) {
        when (navigation) {
            is SmsConfirmationNavigation.PhoneLinkingResult -> {
                // Returns the login from the latest loginLiveData value, which is null if it never
                // emitted.
                setResult(Activity.RESULT_OK, Intent().putExtra(SMS_CONFIRMATION_LOGIN_RESULT, viewModel.loginLiveData.value?.login))
                finish()
            }
            SmsConfirmationNavigation.AuthorizationResult -> finishWithResult()
        }
    }

    private fun finishWithResult() {
        // is_registration comes from the last SetPasswordStep, so an AuthorizationResult
        // navigation with no such step reports false.
        setResult(Activity.RESULT_OK, Intent().putExtra("is_registration", isRegistration))
        finish()
    }

    // Verification start, connection failure, hidden-check failure and reCAPTCHA failure each go
    // to the matching view model method. Success resends the code with the token, and cancel does
    // nothing.
    private fun handleRunUserCheckSafety(safetyType: SafetyType) {
        safetyCallback.detectUser(
            context = this,
            safetyType = safetyType,
            safetySource = SafetySource.Auth,
            safetyResultListener = object : SafetyResultListener {
                override fun onVerificationStart(safetyType: SafetyType) {
                    viewModel.onVerificationStart(safetyType)
                }

                override fun onVerificationSuccess(token: SafetyTokenData) {
                    viewModel.onSmsCodeResendClicked(token)
                }

                override fun onConnectionFailed() {
                    viewModel.onConnectionVerificationFailed()
                }

                override fun onVerificationCanceled() = Unit

                override fun onHiddenCheckVerificationFailed() {
                    viewModel.onHiddenCheckVerificationFailed()
                }

                override fun onRecaptchaVerificationFailed() {
                    viewModel.onRecaptchaVerificationFailed()
                }
            }
        )
    }
}
