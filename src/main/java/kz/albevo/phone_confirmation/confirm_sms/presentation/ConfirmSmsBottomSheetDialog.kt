/*
 * Shows a non-cancelable bottom sheet where the user enters an SMS code for the phone number
 * passed in its arguments. Arguments are read lazily and handed to a Koin-built view model, which
 * the dialog uses both as a controller for input and clicks and as a source of LiveData it
 * renders. Typed text flows to the controller on each change, while errors, timer text, progress
 * and success come back through observers registered in onViewCreated. Outcomes reach the host
 * only through the context, and only if it implements PhoneConfirmationCallback.
 */
package kz.albevo.phone_confirmation.confirm_sms.presentation

import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.extensions.hideKeyboard
import kz.albevo.authentication.presentation.ProgressBarStatus
import kz.albevo.authentication.presentation.SmsCodeConfirmationError
import kz.albevo.authentication.presentation.TimerTextStatus
import kz.albevo.authentication.sms.SmsTextWatcher
import kz.albevo.baseui.ui.PinEntryEditText
import kz.albevo.kolesadesign.utils.base.ExpandedBottomSheetDialogFragment
import kz.albevo.phone_confirmation.R
import kz.albevo.phone_confirmation.confirm_sms.presentation.model.ConfirmSmsViewData
import kz.albevo.phone_confirmation.presentation.callback.PhoneConfirmationCallback
import kz.albevo.phone_confirmation.presentation.model.PhoneConfirmationType
import kz.albevo.sdk.util.extension.vibrate
import kz.albevo.sdk.util.extension.view.animateWith
import kz.albevo.sdk.util.extension.view.clear
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hide
import kz.albevo.sdk.util.extension.view.setHtmlTextWithoutLinkify
import kz.albevo.sdk.util.extension.view.setVisible
import kz.albevo.sdk.util.extension.view.show

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ConfirmSmsBottomSheetDialog : ExpandedBottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Created at construction, but it only touches controller when text changes, so the view model
     * is resolved later, once the view exists.
     */
    private val smsCodeTextWatcher = getSmsTextWatcher()

    private val confirmSmsViewData by lazy {
        // A missing or wrongly typed argument fails fast with a RuntimeException on first access,
        // which happens when the view model is created or the description is built.
        requireArguments().getSerializable(KEY_SMS_CONFIRM_VIEW_DATA) as? ConfirmSmsViewData
            ?: throw RuntimeException("Expected value is not passed to args : ${KEY_SMS_CONFIRM_VIEW_DATA}}")
    }

    private val phoneConfirmationType by lazy {
        requireArguments().getSerializable(KEY_PHONE_CONFIRMATION_TYPE) as? PhoneConfirmationType
            ?: throw RuntimeException("Expected value is not passed to args : ${KEY_PHONE_CONFIRMATION_TYPE}}")
    }

    /**
     * Both arguments are Koin parameters, so resolving the view model forces both lazy reads, and
     * the arguments bundle must be set before onViewCreated.
     */
    private val viewModel by viewModel<ConfirmSmsBottomSheetViewModel> {
        parametersOf(confirmSmsViewData, phoneConfirmationType)
    }

    /**
     * The same view model instance is seen through two contract interfaces: one for reading state,
     * one for sending user actions.
     */
    private val liveDataProvider: ConfirmSmsContract.LiveDataProvider by lazy { viewModel }
    private val controller: ConfirmSmsContract.Controller by lazy { viewModel }

    // views
    private lateinit var backButton: View
    private lateinit var closeButton: View
    private lateinit var descriptionTextView: TextView
    private lateinit var smsInputEditText: PinEntryEditText
    private lateinit var resendTextView: View
    private lateinit var remainingTimeTextView: TextView
    private lateinit var progressBar: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.InputPhoneDialogTheme)
        // Not cancelable, so the sheet leaves only via the back or close buttons or after
        // successful confirmation.
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.bottom_sheet_confirm_sms,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)
        observeViewModel()
    }

    override fun onClick(v: View?) {
        // Back dismisses without notifying anyone, while close reports the abort to the host and
        // the controller before dismissing.
        when (v?.id) {

            resendTextView.id -> {
                smsInputEditText.clear()

                controller.onResendCodeClicked()
            }

            closeButton.id -> {
                getPhoneConfirmationCallback()?.onPhoneConfirmationAborted()
                controller.onCloseClicked()

                dismiss()
            }

            backButton.id -> {
                dismiss()
            }
        }
    }

    //region private methods

    private fun initViews(view: View) {
        backButton = view.findViewById<View>(R.id.bottom_sheet_confirm_sms_back_button).apply {
            setOnClickListener(this@ConfirmSmsBottomSheetDialog)
        }

        closeButton = view.findViewById<View>(R.id.bottom_sheet_confirm_sms_close).apply {
            setOnClickListener(this@ConfirmSmsBottomSheetDialog)
        }

        descriptionTextView = view
            .findViewById<TextView>(R.id.bottom_sheet_confirm_sms_description)
            .apply {
                val descriptionTitle = resources.getString(
                    R.string.bottom_sheet_confirm_sms_code_sent_title,
                    confirmSmsViewData.phoneNumber
                )
                // The phone number is formatted into the string resource, which is rendered as
                // HTML without turning it into links.
                setHtmlTextWithoutLinkify(descriptionTitle)
            }

        smsInputEditText = view.findViewById<PinEntryEditText>(R.id.bottom_sheet_confirm_sms_input).apply {
            // Focus goes to the code field at once so typing can start without a tap.
            requestFocus()

            addTextChangedListener(smsCodeTextWatcher)
        }

        resendTextView = view.findViewById<View>(R.id.bottom_sheet_confirm_sms_send_again_button).apply {
            setOnClickListener(this@ConfirmSmsBottomSheetDialog)
        }

        remainingTimeTextView = view.findViewById(R.id.bottom_sheet_confirm_sms_remaining_time)
        progressBar = view.findViewById(R.id.bottom_sheet_confirm_sms_progress_bar)
    }

    private fun observeViewModel() {
        with(liveDataProvider) {
            // Errors and progress use observeOnce, while timer and success use plain observe.
            errorStatusLiveData.observeOnce(viewLifecycleOwner) { handleError(it) }
            timerTextStatusLiveData.observe(viewLifecycleOwner) { handleTimerStatus(it) }
            progressBarStatusLiveData.observeOnce(viewLifecycleOwner) { handleProgressBarStatus(it) }
            successConfirmationLiveData.observe(viewLifecycleOwner) { handleSuccessPhoneConfirmation() }
        }
    }

    private fun handleError(error: SmsCodeConfirmationError) {
        // Only request failures show a toast with their message, but every error still flags,
        // shakes, clears and vibrates the input.
        if (error is SmsCodeConfirmationError.Event.RequestFailed) {
            Toast.makeText(requireContext(), error.message, Toast.LENGTH_SHORT).show()
        }

        smsInputEditText.let {
            it.setError(true)
            // The field is cleared in the animation callback, after the shake plays.
            it.animateWith(R.anim.shake_animation) { it.clear() }

            it.context.vibrate()
        }
    }

    private fun handleTimerStatus(timerTextStatus: TimerTextStatus) {
        // ShowTimer swaps the resend link for the countdown text, and HideTimer brings the link
        // back and removes the countdown.
        when (timerTextStatus) {
            is TimerTextStatus.ShowTimer -> showSmsCodeResendTime(timerTextStatus.timerText)
            is TimerTextStatus.HideTimer -> hideSmsCodeResendTime()
        }
    }

    private fun handleProgressBarStatus(status: ProgressBarStatus) {
        // Any status other than Show hides the bar.
        progressBar.setVisible(status == ProgressBarStatus.Show)
    }

    private fun showSmsCodeResendTime(resendTime: String) {
        resendTextView.hide()
        remainingTimeTextView.run {
            text = resendTime
            show()
        }
    }

    private fun hideSmsCodeResendTime() {
        resendTextView.show()
        remainingTimeTextView.gone()
    }

    private fun handleSuccessPhoneConfirmation() {
        // The keyboard is hidden from whichever view has focus, and this is skipped if the
        // fragment has no activity.
        activity?.let {
            it.currentFocus?.hideKeyboard(context)
        }

        getPhoneConfirmationCallback()?.onPhoneConfirmedSuccessfully()

        dismiss()
    }

    /**
     * Null when the host context does not implement PhoneConfirmationCallback, in which case
     * success and abort go unreported.
     */
    private fun getPhoneConfirmationCallback() = context as? PhoneConfirmationCallback

    private fun getSmsTextWatcher(): TextWatcher = object : SmsTextWatcher() {

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // Each change forwards the whole current text, not the changed range, and null text is
            // ignored.
            text?.let { controller.onCodeTyped(it.toString()) }
        }
    }

    //endregion
}
