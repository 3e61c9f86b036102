/*
 * Shows a bottom-sheet dialog where the user enters a phone number, sends it to the view model on
 * Continue, and opens an SMS confirmation dialog when the view model emits the data for it. The
 * view model serves both as the controller that receives the number and as the provider of the
 * state, title and navigation LiveData. State changes switch the UI between ready, loading, error
 * and dismissed. An injected text watcher calls back into onPhoneNumberChanged on edits, which
 * clears any error shown. Closing or cancelling reports an abort to the host context when it
 * implements PhoneConfirmationCallback.
 */
package kz.albevo.phone_confirmation.input_phone.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.presentation.phonenumberwatcher.PhoneNumberTextListener
import kz.albevo.authentication.presentation.phonenumberwatcher.PhoneNumberTextWatcher
import kz.albevo.kolesadesign.utils.base.ExpandedBottomSheetDialogFragment
import kz.albevo.phone_confirmation.R
import kz.albevo.phone_confirmation.confirm_sms.presentation.ConfirmSmsBottomSheetRouter
import kz.albevo.phone_confirmation.confirm_sms.presentation.model.ConfirmSmsViewData
import kz.albevo.phone_confirmation.input_phone.presentation.InputPhoneContract.Controller
import kz.albevo.phone_confirmation.input_phone.presentation.InputPhoneContract.LiveDataProvider
import kz.albevo.phone_confirmation.input_phone.presentation.model.InputPhoneState
import kz.albevo.phone_confirmation.presentation.callback.PhoneConfirmationCallback
import kz.albevo.phone_confirmation.presentation.model.PhoneConfirmationType
import kz.albevo.sdk.util.extension.view.clear
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hide
import kz.albevo.sdk.util.extension.view.hideDrawables
import kz.albevo.sdk.util.extension.view.placeCursorToEnd
import kz.albevo.sdk.util.extension.view.setBackground
import kz.albevo.sdk.util.extension.view.setDrawableEnd
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.extension.view.showKeyboard
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InputPhoneBottomSheetDialog : ExpandedBottomSheetDialogFragment(), View.OnClickListener, PhoneNumberTextListener {

    private lateinit var numberEditText: EditText
    private lateinit var errorTextView: TextView
    private lateinit var continueButton: Button
    private lateinit var closeButton: View
    private lateinit var progressView: View
    private lateinit var dialogTitle: TextView

    private val confirmSmsRouter: ConfirmSmsBottomSheetRouter by inject()
    private val phoneNumberTextWatcher: PhoneNumberTextWatcher by inject()

    /**
     * Read lazily from the arguments, so a missing or wrongly typed value throws only on first
     * access: when the view model is created or the SMS dialog is opened.
     */
    private val phoneConfirmationType: PhoneConfirmationType by lazy {
        val value = requireArguments().getSerializable("PHONE_CONFIRMATION_TYPE")
        value as? PhoneConfirmationType
            ?: throw java.lang.RuntimeException("Expected value is not passed to args : PHONE_CONFIRMATION_TYPE}")
    }
    /**
     * The title and confirmation type are passed to the Koin-created view model as parameters; the
     * title is null if the "DIALOG_TITLE" argument is absent, since Bundle.getString returns null
     * then.
     */
    private val viewModel: InputPhoneBottomSheetDialogViewModel by viewModel {
        parametersOf(
            requireArguments().getString("DIALOG_TITLE"),
            phoneConfirmationType
        )
    }
    /**
     * liveDataProvider and controller are the same view model instance, seen through the two
     * contract interfaces.
     */
    private val liveDataProvider: LiveDataProvider by lazy {
        viewModel
    }
    private val controller: Controller by lazy {
        viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built in onCreateDialog, so it belongs
        // in onCreate.
        setStyle(STYLE_NORMAL, R.style.InputPhoneDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottom_sheet_input_phone, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound first, because the listener and observer setup reads the lateinit
        // fields and would otherwise throw UninitializedPropertyAccessException.
        initViews(view)
        setUpListeners()
        observeViewModel()

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the keyboard and cursor position return after the user comes
        // back to the screen.
        numberEditText.showKeyboard()
        numberEditText.placeCursorToEnd()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The injected watcher would otherwise keep calling back into this fragment after its
        // views are gone. The abort callback fires only when the user closes or cancels the dialog.
        phoneNumberTextWatcher.setListener(null)
    }

    /**
     * Back press or outside touch reach here only while isCancelable is true, which handleState
     * turns off during Loading.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        (context as? PhoneConfirmationCallback)?.onPhoneConfirmationAborted()
    }

    /**
     * Any edit undoes what showErrorText set: it hides the message, restores the normal background
     * and removes the warning icon.
     */
    override fun onPhoneNumberChanged(phone: CharSequence) {
        errorTextView.gone()
        numberEditText.setBackground(R.drawable.bg_bottom_sheet_phone_input)
        numberEditText.hideDrawables()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            continueButton.id -> {
                // The number is sent as the field's raw text; validation and errors come back
                // through stateLiveData.
                controller.onContinueClick(numberEditText.text.toString())
            }
            closeButton.id -> {
                (context as? PhoneConfirmationCallback)?.onPhoneConfirmationAborted()
                // The abort is reported before dismissing because dismiss() does not trigger
                // onCancel.
                dismiss()
            }
        }
    }

    private fun initViews(view: View) {
        numberEditText = view.findViewById(R.id.bottom_sheet_input_phone_number)
        errorTextView = view.findViewById(R.id.bottom_sheet_input_phone_error)
        continueButton = view.findViewById(R.id.bottom_sheet_input_phone_continue)
        closeButton = view.findViewById(R.id.bottom_sheet_input_phone_close)
        progressView = view.findViewById(R.id.bottom_sheet_input_phone_progress)
        dialogTitle = view.findViewById(R.id.bottom_sheet_input_phone_title)

    }

    private fun setUpListeners() {
        continueButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
        phoneNumberTextWatcher.setListener(this)
        numberEditText.addTextChangedListener(phoneNumberTextWatcher)
    }

    private fun observeViewModel() {
        liveDataProvider.apply {
            // All three observers are tied to viewLifecycleOwner, so they stop when the view is
            // destroyed; navigation uses observeOnce while state and title use plain observe.
            openSmsConfirmationLiveData.observeOnce(viewLifecycleOwner, ::openSmsConfirmation)
            stateLiveData.observe(viewLifecycleOwner, ::handleState)
            dialogTitleLiveData.observe(viewLifecycleOwner){
                dialogTitle.text = it
            }

        }
    }

    private fun openSmsConfirmation(smsConfirmationData: ConfirmSmsViewData) {
        // If the fragment is detached, activity is null and no SMS dialog is shown. It is shown in
        // the activity's fragment manager rather than as a child of this dialog.
        val fm = activity?.supportFragmentManager ?: return
        confirmSmsRouter
            .createDialog(smsConfirmationData, phoneConfirmationType)
            .show(fm, null)
    }

    private fun handleState(state: InputPhoneState) {
        when (state) {
            is InputPhoneState.Ready, is InputPhoneState.Error -> {
                continueButton.isEnabled = true
                closeButton.isEnabled = true
                isCancelable = true
                progressView.hide()
                continueButton.text = getString(R.string.activity_auth_next)
                if (state is InputPhoneState.Error) {
                    showErrorText(state.error)
                }
            }
            is InputPhoneState.Loading -> {
                continueButton.isEnabled = false
                isCancelable = false
                progressView.show()
                // The label is cleared while loading and set back to the next-step string when the
                // state returns to Ready or Error.
                continueButton.clear()
                errorTextView.gone()
            }
            is InputPhoneState.Dismissed -> {
                // Dismissed closes the dialog without calling onPhoneConfirmationAborted.
                dismiss()
            }
        }
    }

    /**
     * Error styling stays until the next edit triggers onPhoneNumberChanged.
     */
    private fun showErrorText(error: String) {
        errorTextView.text = error
        errorTextView.show()
        numberEditText.setBackground(R.drawable.phone_input_error_bg)
        numberEditText.setDrawableEnd(R.drawable.ic_warning_red_20)
    }
}
