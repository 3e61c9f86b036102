/*
 * Runs the same SmsConfirmationViewModel flow in a bottom sheet, with observers tied to the view
 * lifecycle. Phone errors go to the phone input layout and all others go to the code field. There
 * is no password screen: a final or set-password step, or any navigation event, sets one fragment
 * result under RC_SMS_CONFIRMATION with the login and an authorized flag, then dismisses. Closing
 * the sheet or backing out of it dismisses without a result.
 */
@file:JvmName("SmsConfirmationDialogFragmentKt")

package kz.albevo.authentication.sms

import android.os.Bundle
import android.text.Editable
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.R
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.domain.model.SafetyType
import kz.albevo.authentication.presentation.callback.SafetyCallback
import kz.albevo.authentication.presentation.callback.SafetyResultListener
import kz.albevo.authentication.sms.model.SmsConfirmationErrors
import kz.albevo.authentication.sms.model.SmsConfirmationNavigation
import kz.albevo.authentication.sms.model.SmsConfirmationType
import kz.albevo.authentication.sms.model.Step
import kz.albevo.safetyservice.domain.model.SafetySource
import kz.albevo.sdk.util.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.parameter.parametersOf

/**
 * Characters the phone field accepts: digits, '+' and space. DigitsKeyListener drops anything else
 * as it is typed.
 */
private const val ACCEPTED_DIGITS = "+ 0123456789"

private val TAG: String = Logger.makeLogTag("SmsConfirmationDialogFragment")

/**
 * The sms confirmation as a bottom sheet: phone form, then code form. The result is set as the
 * fragment result [RC_SMS_CONFIRMATION] with the confirmed login and whether it signed in.
 */
class SmsConfirmationDialogFragment : BottomSheetDialogFragment() {

    // The confirmation type must be in the arguments, or requireNotNull throws on first use;
    // createDialogFragment stores whatever it is given, including null. Both flags are passed as
    // true, whatever the caller wants.
    private val viewModel: SmsConfirmationViewModel by stateViewModel {
        parametersOf(
            requireNotNull(requireArguments().getParcelable<SmsConfirmationType>(CONFIRMATION_TYPE_KEY)),
            true,
            true
        )
    }
    private val safetyCallback: SafetyCallback by inject()

    private lateinit var phoneFormView: View
    private lateinit var phoneInputLayout: TextInputLayout
    private lateinit var codeFormView: View
    private lateinit var codeInputView: EditText
    private lateinit var codeDescriptionView: TextView
    private lateinit var remainingTimeView: TextView
    private lateinit var progressView: View

    // Zero until confirmationLiveData emits; a code is submitted only at exactly this length.
    private var requiredCodeLength = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_dialog_sms_confirmation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        phoneFormView = view.findViewById(R.id.bottom_dialog_sms_confirmation_phone_form)
        phoneInputLayout = view.findViewById(R.id.layout_bottom_dialog_phone_form_text_input_layout)
        codeFormView = view.findViewById(R.id.bottom_dialog_sms_confirmation_code_form)
        codeInputView = view.findViewById(R.id.layout_bottom_dialog_sms_form_input)
        codeDescriptionView = view.findViewById(R.id.layout_bottom_dialog_sms_form_description)
        remainingTimeView = view.findViewById(R.id.layout_bottom_dialog_sms_form_remaining_time)
        progressView = view.findViewById(R.id.bottom_dialog_sms_confirmation_progress_bar)

        phoneInputLayout.editText?.keyListener = DigitsKeyListener.getInstance(ACCEPTED_DIGITS)
        // Dismisses with no fragment result, so a listener gets nothing.
        view.findViewById<View>(R.id.bottom_dialog_sms_confirmation_close).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.layout_bottom_dialog_phone_form_button).setOnClickListener {
            // Clears the last phone error before each new attempt, since the layout keeps it
            // otherwise.
            phoneInputLayout.error = null
            viewModel.onContinueClicked(phoneInputLayout.editText?.text.toString())
        }
        view.findViewById<View>(R.id.layout_bottom_dialog_sms_form_back_button).setOnClickListener {
            // Back goes to the view model first; only when it declines is the sheet dismissed,
            // without a result.
            if (!viewModel.onBackPressed()) dismiss()
        }
        view.findViewById<View>(R.id.layout_bottom_dialog_sms_form_send_again_button).setOnClickListener {
            viewModel.onSmsCodeResendClicked()
        }
        codeInputView.addTextChangedListener(object : SmsTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                val code = editable?.toString().orEmpty()
                // Unlike the activity, typing here clears no error. With a required length of 4,
                // the fourth digit submits.
                if (code.length == requiredCodeLength) viewModel.onCodeTyped(code)
            }
        })
        observeViewModel()
    }

    private fun observeViewModel() {
        // Bound to the view lifecycle, so a recreated view gets fresh observers and the old ones
        // are dropped with the old view.
        val owner = viewLifecycleOwner
        viewModel.stepLiveData.observe(owner) { step ->
            phoneFormView.isVisible = step is Step.PhoneForm
            codeFormView.isVisible = step is Step.CodeForm
            // SetPasswordStep finishes just like FinalStep and is reported as authorized; CodeForm
            // tells the view model the form is shown.
            when (step) {
                is Step.CodeForm -> viewModel.onCodeFormBecomeVisible()
                is Step.FinalStep, is Step.SetPasswordStep -> finishWithResult(isAuthorized = true)
                is Step.PhoneForm -> Unit
            }
        }
        viewModel.confirmationLiveData.observe(owner) { requiredCodeLength = it.requiredCodeLength }
        viewModel.loginLiveData.observe(owner) { codeDescriptionView.text = it.login }
        viewModel.timerTextLiveData.observe(owner) { remainingTimeView.text = it }
        viewModel.progressLiveData.observe(owner) { progressView.isVisible = it }
        // PhoneNumberField errors go to the layout; any other error type sets the code field's
        // error.
        viewModel.errorLiveData.observe(owner) { error ->
            when (error) {
                is SmsConfirmationErrors.PhoneNumberField -> phoneInputLayout.error = error.errorMessage
                else -> codeInputView.error = error.errorMessage
            }
        }
        viewModel.errorEventLiveData.observeOnce(owner) { message ->
            Logger.w(TAG, message)
            // Also logged as a warning under the fragment's tag before the toast.
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
        }
        viewModel.clearCodeFormInputAnimatedLiveData.observeOnce(owner) { codeInputView.text = null }
        // AuthorizationResult always reports authorized. PhoneLinkingResult reports it only when
        // isCodeAuth is true, so linking with isCodeAuth false sends false.
        viewModel.navigationLiveData.observeOnce(owner) { navigation ->
            finishWithResult(isAuthorized = navigation is SmsConfirmationNavigation.AuthorizationResult ||
                (navigation as? SmsConfirmationNavigation.PhoneLinkingResult)?.isCodeAuth == true)
        }
        viewModel.runUserCheckSafetyLiveData.observeOnce(owner) { safetyType ->
            safetyCallback.detectUser(requireActivity(), safetyType, SafetySource.Auth, object : SafetyResultListener {
                override fun onVerificationStart(safetyType: SafetyType) = viewModel.onVerificationStart(safetyType)

                override fun onVerificationSuccess(token: SafetyTokenData) = viewModel.onSmsCodeResendClicked(token)

                override fun onConnectionFailed() = viewModel.onConnectionVerificationFailed()

                override fun onVerificationCanceled() = Unit

                override fun onHiddenCheckVerificationFailed() = viewModel.onHiddenCheckVerificationFailed()

                override fun onRecaptchaVerificationFailed() = viewModel.onRecaptchaVerificationFailed()
            })
        }
    }

    private fun finishWithResult(isAuthorized: Boolean) {
        // The login comes from loginLiveData's latest value and is null if it never emitted;
        // dismissal follows setting the result.
        setFragmentResult(
            RC_SMS_CONFIRMATION,
            bundleOf(
                SMS_CONFIRMATION_LOGIN_RESULT to viewModel.loginLiveData.value?.login,
                SMS_CONFIRMATION_AUTH_RESULT to isAuthorized
            )
        )
        dismiss()
    }
}
