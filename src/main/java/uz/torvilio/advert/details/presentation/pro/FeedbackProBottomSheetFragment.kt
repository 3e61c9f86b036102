/*
 * Collects a phone number in a bottom sheet, sends it through the view model, and then either
 * opens a success sheet or reports the error. onCreate reads the type argument. onViewCreated
 * binds the views, wires both buttons and subscribes to four LiveData streams. A lazily built
 * TextWatcher is attached in onResume and detached in onPause, and it hands every edit to the
 * injected formatter, which rewrites the text and caret. Results return through
 * handleFeedbackResult: input errors appear on the field, and other failures appear as short
 * toasts. On success the keyboard is hidden and the success sheet opens on a 100 ms post that
 * onPause cancels.
 */
package uz.torvilio.advert.details.presentation.pro

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText

import com.google.android.material.textfield.TextInputLayout

import kz.albevo.archextension.extensions.observe
import kz.albevo.authentication.domain.PhoneNumberFormatter
import kz.albevo.authentication.domain.exception.InvalidInputException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.extension.view.showKeyboard
import kz.albevo.sdk.util.extension.view.hide
import kz.albevo.sdk.util.extension.view.show

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import uz.torvilio.R
import uz.torvilio.advert.details.domain.model.FeedbackProType
import uz.torvilio.advert.details.presentation.model.FeedbackProComponentData
import uz.torvilio.advert.details.presentation.model.FeedbackProViewData
import uz.torvilio.advert.details.presentation.model.ProposalFeedbackProResult
import uz.torvilio.data.TorvilioSdkCodesHandler
import uz.torvilio.ui.widget.ExpandedStaticBottomSheetDialogFragment
import uz.torvilio.util.AppUtils

class FeedbackProBottomSheetFragment : ExpandedStaticBottomSheetDialogFragment() {
    /**
     * Built on first use in onResume and then reused, so removeTextChangedListener in onPause
     * always removes the same instance that was added.
     */
    private val phoneNumberValidator by lazy { initPhoneNumberTextWatcher() }
    private val phoneNumberFormatter: PhoneNumberFormatter by inject()
    private val feedbackProSuccessRouter: FeedbackProSuccessRouter by inject()
    /**
     * The lambda runs only when the view model is first resolved, which is normally from
     * initObservers inside onViewCreated, after the arguments are set.
     */
    private val feedbackProViewModel: FeedbackProViewModel by viewModel { getFeedbackProViewModelParams() }
    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment, and the
     * delayed success post runs there.
     */
    private val handler = Handler()
    /**
     * Keeps the pending success-screen post so onPause can remove it from the handler.
     */
    private var defferedOpenSuccessScreen: Runnable? = null

    private lateinit var phoneInputLayout: TextInputLayout
    private lateinit var sendButton: Button
    private lateinit var closeButton: ImageView
    private lateinit var phoneInputEditText: AppCompatEditText
    private lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView
    private lateinit var progressBar: ProgressBar
    private var feedbackProType: FeedbackProType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DefaultTransparentDialogTheme)
        // The safe cast yields null when the argument is missing or has another type, and
        // openSuccessScreen then only dismisses.
        feedbackProType = arguments?.getSerializable("feedback_pro_type") as? FeedbackProType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_feedback_advert_pro_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        initListeners()
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        // The watcher is attached only here, after initViews has written the default prefix, so
        // that prefix is not run through the formatter.
        phoneInputEditText.addTextChangedListener(phoneNumberValidator)
        // The key event itself is ignored, so any delivery of the back key code dismisses the
        // sheet and is consumed.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else {
                false
            }
        }
    }

    override fun onPause() {
        super.onPause()
        phoneInputEditText.removeTextChangedListener(phoneNumberValidator)
        // Removing the pending runnable stops openSuccessScreen from running on a paused fragment.
        defferedOpenSuccessScreen?.let { handler.removeCallbacks(it) }
    }

    private fun initViews(view: View) {
        phoneInputLayout = view.findViewById(R.id.fragment_feedback_advert_pro_bottom_sheet_phone_layout)
        sendButton = view.findViewById(R.id.fragment_feedback_advert_pro_bottom_sheet_send_button)
        phoneInputEditText = view.findViewById(R.id.fragment_feedback_advert_pro_bottom_sheet_form_edit_text)
        titleTextView = view.findViewById(R.id.fragment_feedback_advert_pro_bottom_sheet_title)
        subtitleTextView = view.findViewById(R.id.fragment_feedback_advert_pro_bottom_sheet_text)
        closeButton = view.findViewById(R.id.fragment_feedback_advert_pro_bottom_sheet_close_button)
        progressBar = view.findViewById(R.id.fragment_feedback_advert_pro_bottom_sheet_progress_bar)
        // Prefills the default prefix, puts the caret after it and requests the keyboard.
        phoneInputEditText.setText(R.string.layout_sms_confirm_phones_default_prefix)
        setSelectionToEnd(phoneInputEditText)
    }

    private fun initListeners() {
        sendButton.setOnClickListener {
            // The old error is cleared before sending, so the field only shows the outcome of this
            // attempt.
            onPhoneNumberErrorTextChanged(null)
            feedbackProViewModel.onSendClicked(phoneInputEditText.text.toString())
        }
        closeButton.setOnClickListener {
            dismiss()
        }
    }

    private fun initObservers() {
        feedbackProViewModel.apply {
            // Each stream goes to exactly one handler, and the fragment itself is passed as the
            // lifecycle owner.
            feedbackResultLiveData.observe(this@FeedbackProBottomSheetFragment, ::handleFeedbackResult)
            feedbackProViewDataLiveData.observe(this@FeedbackProBottomSheetFragment, ::handleFeedbackProViewData)
            loadingVisibilityLiveData.observe(this@FeedbackProBottomSheetFragment, ::handleLoadingVisibility)
            errorAdvertUserLiveData.observe(this@FeedbackProBottomSheetFragment, ::handleErrorAdvertUser)
        }
    }

    private fun handleFeedbackProViewData(feedbackProViewData: FeedbackProViewData) {
        titleTextView.text = feedbackProViewData.title
        subtitleTextView.text = feedbackProViewData.subtitle
    }

    private fun handleFeedbackResult(feedbackResult: ProposalFeedbackProResult) {
        // Success leads to the delayed success screen. InvalidInputException puts its message on
        // the phone field, and every other cause goes through the toast mapping in
        // handleException.
        when (feedbackResult) {
            is ProposalFeedbackProResult.Success -> handleSuccessScreen()
            is ProposalFeedbackProResult.Error -> when (val cause = feedbackResult.exception) {
                is InvalidInputException -> onPhoneNumberErrorTextChanged(cause.message)
                else -> handleException(cause)
            }
        }
    }

    /**
     * While loading, the progress bar is shown over an emptied button label, and the label is
     * restored from its resource when loading ends.
     */
    private fun handleLoadingVisibility(isVisible: Boolean) {
        if (isVisible) {
            progressBar.show()
            sendButton.text = ""
        } else {
            progressBar.hide()
            sendButton.setText(R.string.fragment_archive_other_reason_send_button_text)
        }
    }

    /**
     * An advert-user error ends the sheet: the message is shown while the fragment is still
     * attached, and then the sheet is dismissed.
     */
    private fun handleErrorAdvertUser(exception: Exception) {
        handleException(exception)
        dismiss()
    }

    /**
     * Hides the keyboard for this view's window first, then schedules openSuccessScreen 100 ms
     * later instead of calling it at once.
     */
    private fun handleSuccessScreen() {
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            requireView().windowToken,
            0
        )
        defferedOpenSuccessScreen = Runnable {
            openSuccessScreen()
        }
        defferedOpenSuccessScreen?.let { handler.postDelayed(it, 100) }
    }

    /**
     * The success sheet is added to parentFragmentManager, so it outlives this sheet, which is
     * dismissed right after whether or not a type is present.
     */
    private fun openSuccessScreen() {
        feedbackProType?.let {
            feedbackProSuccessRouter.newInstance(it)
                .show(parentFragmentManager, "feedback_pro_success_bottom_sheet_fragment_tag")
        }
        dismiss()
    }

    /**
     * Lets the watcher move the caret inside the Editable it receives, where no EditText is at
     * hand.
     */
    private fun Editable.setSelection(position: Int) = Selection.setSelection(this, position)

    /**
     * The formatter builds the formatted number from the text and caret, and the Editable is
     * replaced only when shouldFormatText says so. A replace done from afterTextChanged notifies
     * this watcher again, so the nested pass runs the same steps.
     */
    private fun formatPhone(text: Editable, selectionEnd: Int, phoneNumberFormatter: PhoneNumberFormatter) {
        val phone: CharSequence = phoneNumberFormatter.getPhone(text, selectionEnd)
        if (phoneNumberFormatter.shouldFormatText()) {
            text.replace(0, text.length, phone)
        }
    }

    /**
     * For example, with a prefix three characters long, the caret lands at index 3, right after
     * the prefix.
     */
    private fun setSelectionToEnd(editText: EditText) {
        editText.showKeyboard()
        editText.setSelection(editText.text.length)
    }

    /**
     * Null hides and disables the error area; any other text enables it and shows that text.
     */
    private fun onPhoneNumberErrorTextChanged(errorText: String?) {
        phoneInputLayout.apply {
            isErrorEnabled = errorText != null
            error = errorText
        }
    }

    private fun initPhoneNumberTextWatcher(): TextWatcher =
        object : TextWatcher {
            // Before each edit the formatter records whether a space is being deleted at
            // start/count, and any error already shown is cleared.
            override fun beforeTextChanged(originalText: CharSequence, start: Int, count: Int, after: Int) {
                phoneNumberFormatter.monitorSpaceRemoved(originalText, start, count)
                onPhoneNumberErrorTextChanged(null)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(modifiedText: Editable) {
                // The caret is read before formatting, because the replace below can move it.
                val selectionEnd: Int = Selection.getSelectionEnd(modifiedText)
                phoneNumberFormatter.setPhoneNumberLimit(modifiedText)
                formatPhone(
                    modifiedText,
                    selectionEnd,
                    phoneNumberFormatter,
                )
                // The caret is then set to the formatter's rememberedPos, not left where the
                // replace put it.
                modifiedText.setSelection(phoneNumberFormatter.rememberedPos)
            }
        }

    private fun getFeedbackProViewModelParams(): ParametersHolder {
        val feedbackProData: FeedbackProComponentData = arguments?.getSerializable("feedback_pro_data") as FeedbackProComponentData
        // Source is optional and is passed on as null when absent.
        val source: String? = arguments?.getString("source")
        // Both serializable arguments must be present, since these non-null casts throw otherwise.
        // This runs when the view model is first resolved in onViewCreated. feedbackProType is
        // also set in onCreate, so it is present when a kept view model is reused.
        feedbackProType = arguments?.getSerializable("feedback_pro_type") as FeedbackProType
        // The values are passed by position: type, component data, then source.
        return parametersOf(
            feedbackProType,
            feedbackProData,
            source,
        )
    }

    /**
     * Every Throwable that matches none of the three network types falls through to the generic
     * message.
     */
    private fun handleException(exception: Throwable) {
        when (exception) {
            is NoConnectionException -> onNoConnection(exception)
            is ServerResponseException -> onServerResponse(exception)
            is NotFoundException -> onNotFound(exception)
            else -> onUndefinedException(exception)
        }
    }

    private fun onNoConnection(noConnectionException: NoConnectionException) {
        // If the device reports a network connection, the failure is logged and a
        // service-unreachable message is shown. Otherwise the message is looked up by the
        // exception's code.
        if (AppUtils.isNetworkConnected(requireContext())) {
            Logger.e(TAG, "Error connecting to torvilio service", noConnectionException)
            showSnackbar(R.string.error_no_connection_to_service)
        } else {
            showSnackbar(TorvilioSdkCodesHandler.getErrorCodeMessage(noConnectionException.code))
        }
    }

    private fun onServerResponse(serverException: ServerResponseException) {
        showSnackbar(TorvilioSdkCodesHandler.getErrorCodeMessage(serverException.apiErrorCode))
    }

    private fun onNotFound(notFoundException: NotFoundException) {
        // A null message is logged as an empty string, and the user sees the generic unknown-error
        // text.
        Logger.e(TAG, notFoundException.message.orEmpty())
        showSnackbar(R.string.unknown_error)
    }

    private fun onUndefinedException(exception: Throwable) {
        Logger.e(TAG, exception.message.orEmpty())
        // Passes -1 as the code for failures that carry none of their own.
        showSnackbar(TorvilioSdkCodesHandler.getErrorCodeMessage(-1))
    }

    /**
     * Shows the resolved string as a short Toast, so it needs the fragment to be attached to a
     * context.
     */
    private fun showSnackbar(@StringRes messageResId: Int) {
        Toast.makeText(requireContext(), getString(messageResId), Toast.LENGTH_SHORT).show()
    }
}
