/*
 * Collects a phone number from a user who is not signed in and takes it through confirmation. The
 * view model drives the flow: pressing continue sends the typed text to it, and it may ask for a
 * safety check that runs through SafetyCallback and reports back with the current text. It can
 * also emit an SMS confirmation type, which opens a dialog the user cannot dismiss. When a result
 * arrives under "rc_sms_confirmation", the registered ConfirmedPhoneListener is told the phone is
 * confirmed, while validation errors, progress and toast messages come back through observed
 * LiveData.
 */
package uz.avtoelon.postv3.presentation.screen.contacts.unauthorzed

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.domain.PhoneNumberFormatter
import kz.albevo.authentication.domain.model.PhonePrefix
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.domain.model.SafetyType
import kz.albevo.authentication.presentation.callback.SafetyCallback
import kz.albevo.authentication.presentation.callback.SafetyResultListener
import kz.albevo.authentication.presentation.phonenumberwatcher.PhoneNumberTextWatcher
import kz.albevo.authentication.sms.SmsConfirmationRouter
import kz.albevo.authentication.sms.model.SmsConfirmationType
import kz.albevo.kolesadesign.input.InputView
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.util.AppUtils
import kz.albevo.safetyservice.domain.model.SafetySource
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.showKeyboard

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.contacts.ConfirmedPhoneListener
import uz.avtoelon.ui.fragment.BaseFragment

class PostContactsUnauthorizedFragment : BaseFragment() {

    private val viewModel: PostContactsUnauthorizedViewModel by viewModel()

    private val phoneNumberFormatter: PhoneNumberFormatter by inject { parametersOf(PhonePrefix.Default) }

    /**
     * Built during construction, so the lazily injected formatter is resolved then rather than on
     * first use; the watcher is attached only while the fragment is resumed.
     */
    private val textWatcher = PhoneNumberTextWatcher(phoneNumberFormatter)

    private lateinit var phoneInputLayout: InputView
    private lateinit var phoneInputEditText: EditText
    private lateinit var continueButton: Button
    private lateinit var progressBar: View
    private lateinit var hintTextView: TextView

    private val safetyCallback: SafetyCallback by inject()

    private var confirmedPhoneListener: ConfirmedPhoneListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_post_contacts_unauthorized,
            container,
            false
        )
    }

    /**
     * viewModel.onStart runs last, after the lateinit views are assigned and the observers exist,
     * because every observer touches those views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerFragmentResultListener()
        initViews(view)
        observeViewModel()
        viewModel.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the removal in onPause so that repeated resume and pause cycles never attach
        // the same watcher twice.
        phoneInputEditText.addTextChangedListener(textWatcher)
    }

    override fun onPause() {
        super.onPause()
        phoneInputEditText.removeTextChangedListener(textWatcher)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.run { AppUtils.hideKeyboard(activity, this) }
        // After this, a confirmation result is dropped until setConfirmedPhoneListener is called
        // again.
        confirmedPhoneListener = null
    }

    /**
     * phoneInputLayout must be assigned before setupInputEditText, which reads its editText.
     * hintTextView can be assigned afterwards only because the hint watcher first reads it on a
     * later edit.
     */
    private fun initViews(view: View) {
        phoneInputLayout = view.findViewById(R.id.fragment_post_contacts_unauthorized_input)
        phoneInputLayout.shouldShowTextErrors = true
        setupInputEditText()
        hintTextView = view.findViewById(R.id.fragment_post_contacts_unauthorized_hint)
        continueButton = view.findViewById(R.id.fragment_post_contacts_unauthorized_continue_button)
        continueButton.setOnClickListener {
            viewModel.onPhoneConfirmClick(phoneInputEditText.text.toString())
        }
        progressBar =
            view.findViewById(R.id.fragment_post_contacts_unauthorized_progress_bar)
    }

    private fun observeViewModel() {
        // A validation error hides the hint, and the next edit shows it again through
        // afterTextChanged.
        viewModel.phoneValidationError.observe(viewLifecycleOwner) { errorMessage ->
            phoneInputLayout.setError(errorMessage)
            hintTextView.gone()
        }
        viewModel.authentication.observe(viewLifecycleOwner) { authType ->
            showSmsCodeConfirmationDialog(authType)
        }
        viewModel.progressBarVisibility.observe(viewLifecycleOwner) { isVisible ->
            progressBar.isVisible = isVisible
            // The continue button is hidden while loading, so a request in flight cannot be
            // started a second time.
            continueButton.isGone = isVisible
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            showToast(message)
        }
        viewModel.runUserCheckSafetyLiveData.observeOnce(viewLifecycleOwner, ::handleRunUserCheckSafety)
    }

    private fun setupInputEditText() {
        phoneInputEditText = phoneInputLayout.editText.also {
            it.inputType = InputType.TYPE_CLASS_PHONE
            // Only the plus sign, space and digits can be typed.
            it.keyListener = DigitsKeyListener.getInstance("+ 0123456789")
            // The prefix is set before the hint watcher is added, so this text does not trigger
            // hintTextView.show().
            it.setText("+998")
            // Index 4 places the cursor just after the four characters of "+998".
            it.setSelection(4)
            it.showKeyboard()
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    hintTextView.show()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
        }
    }

    /**
     * The dialog goes into parentFragmentManager, the same manager whose fragment results
     * registerFragmentResultListener listens to. isCancelable false blocks dismissal by back press
     * or outside touch.
     */
    internal fun showSmsCodeConfirmationDialog(authType: SmsConfirmationType) {
        SmsConfirmationRouter()
            .createDialogFragment(authType)
            .apply {
                isCancelable = false
            }
            .show(parentFragmentManager, null)
    }

    private fun registerFragmentResultListener() {
        // The key must match the one the confirmation dialog sets; the result bundle is ignored.
        setFragmentResultListener("rc_sms_confirmation") { _, _ ->
            confirmedPhoneListener?.onPhoneConfirmed()
        }
    }

    private fun showToast(message: String) {
        // When the fragment is detached, context is null and the message is skipped.
        context?.let { ctx ->
            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
        }
    }

    internal fun handleRunUserCheckSafety(safetyType: SafetyType) {
        // requireActivity throws if the fragment is not attached. Each callback reads the field's
        // text when it fires, not the text at the moment continue was pressed. A canceled
        // verification is ignored.
        safetyCallback.detectUser(requireActivity(), safetyType, SafetySource.Post, object : SafetyResultListener {

            override fun onVerificationStart(type: SafetyType) {
                viewModel.onVerificationStart(type)
            }

            override fun onVerificationSuccess(tokenData: SafetyTokenData) {
                viewModel.onVerificationCompletedSuccess(phoneInputEditText.text.toString(), tokenData)
            }


            override fun onHiddenCheckVerificationFailed() {
                viewModel.onHiddenCheckVerificationFailed(phoneInputEditText.text.toString())
            }

            override fun onRecaptchaVerificationFailed() {
                viewModel.onRecaptchaVerificationFailed()
            }

            override fun onVerificationCanceled() {}

            override fun onConnectionFailed() {
                viewModel.onConnectionVerificationFailed()
            }
        })
    }

    /**
     * The listener is held only until onDestroyView clears it.
     */
    fun setConfirmedPhoneListener(confirmedPhoneListener: ConfirmedPhoneListener) {
        this.confirmedPhoneListener = confirmedPhoneListener
    }
}
