/*
 * Shows a bottom sheet where the user types a phone number and sends it through
 * FeedbackProViewModel, which is built from the fragment's arguments. Each edit goes through a
 * TextWatcher that hands the text to PhoneNumberFormatter. Tapping send clears any field error and
 * passes the raw text to the view model. Four LiveData streams update the sheet: title and
 * subtitle, the loading state, the send result and an advert-user error. On success the keyboard
 * is hidden and, after a short Handler delay that onPause cancels, a success sheet is opened
 * through FeedbackProSuccessRouter and this sheet dismisses itself.
 */
package uz.avtoelon.advert.details.presentation.pro

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.authentication.R as AuthR
import kz.albevo.authentication.domain.PhoneNumberFormatter
import kz.albevo.authentication.domain.exception.InvalidInputException
import kz.albevo.authentication.domain.model.PhonePrefix
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.extension.view.hide
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.extension.view.showKeyboard
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.advert.details.domain.model.FeedbackProType
import uz.avtoelon.advert.details.presentation.model.FeedbackProComponentData
import uz.avtoelon.advert.details.presentation.model.FeedbackProViewData
import uz.avtoelon.advert.details.presentation.model.ProposalFeedbackProResult
import uz.avtoelon.data.AvtoelonSdkCodesHandler
import uz.avtoelon.ui.widget.ExpandedStaticBottomSheetDialogFragment
import uz.avtoelon.util.AppUtils

private const val TAG = "FeedbackProBottomSheetFragment"

/**
 * Reads the arguments "feedback_pro_data" and "feedback_pro_type", and optionally "source",
 * "dealer_id", "page" and "feedback_similar_adverts".
 */
class FeedbackProBottomSheetFragment : ExpandedStaticBottomSheetDialogFragment() {

    private lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView
    private lateinit var phoneInputLayout: TextInputLayout
    private lateinit var phoneInputEditText: AppCompatEditText
    private lateinit var sendButton: Button
    private lateinit var closeButton: ImageView
    private lateinit var progressBar: View
    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the fragment,
     * and runs the delayed success-screen Runnable there.
     */
    private val handler = Handler()
    /**
     * Kept so onPause can remove a pending post; it is not reset after it runs.
     */
    private var defferedOpenSuccessScreen: Runnable? = null
    /**
     * Set in onCreate with a safe cast, giving null if the argument is missing or of another type,
     * and set again when the view model parameters are built.
     */
    private var feedbackProType: FeedbackProType? = null

    /**
     * Created once and reused, so the same instance is added in onResume and removed in onPause.
     */
    private val phoneNumberValidator: TextWatcher by lazy { initPhoneNumberTextWatcher() }
    /**
     * Resolved through Koin on first use with PhonePrefix.Default; one instance serves every
     * watcher callback, so anything it remembers in beforeTextChanged is still there in
     * afterTextChanged.
     */
    private val phoneNumberFormatter by inject<PhoneNumberFormatter>(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(
            PhonePrefix.Default
        )
    }
    private val feedbackProSuccessRouter: FeedbackProSuccessRouter by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val feedbackProViewModel by viewModel<FeedbackProViewModel> { getFeedbackProViewModelParams() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DefaultTransparentDialogTheme)
        feedbackProType = arguments?.getSerializable("feedback_pro_type") as? FeedbackProType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_feedback_advert_pro_bottom_sheet,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        initListeners()
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        // The watcher is attached only while resumed, so the prefix written in initViews during
        // onViewCreated does not pass through it.
        phoneInputEditText.addTextChangedListener(phoneNumberValidator)
        // The key event's action is not checked; returning true consumes the back key so the
        // dialog's own back handling does not also run.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    override fun onPause() {
        super.onPause()
        phoneInputEditText.removeTextChangedListener(phoneNumberValidator)
        // After this removal the runnable is not posted again on resume, so the sheet stays open
        // without the success screen.
        defferedOpenSuccessScreen?.let { handler.removeCallbacks(it) }
    }

    private fun initViews(view: View) {
        phoneInputLayout =
            view.findViewById(R.id.fragment_feedback_advert_pro_bottom_sheet_phone_layout)
        sendButton = view.findViewById(R.id.fragment_feedback_advert_pro_bottom_sheet_send_button)
        phoneInputEditText =
            view.findViewById(R.id.fragment_feedback_advert_pro_bottom_sheet_form_edit_text)
        titleTextView = view.findViewById(R.id.fragment_feedback_advert_pro_bottom_sheet_title)
        subtitleTextView = view.findViewById(R.id.fragment_feedback_advert_pro_bottom_sheet_text)
        closeButton = view.findViewById(R.id.fragment_feedback_advert_pro_bottom_sheet_close_button)
        progressBar = view.findViewById(R.id.fragment_feedback_advert_pro_bottom_sheet_progress_bar)
        // Pre-fills the field with the default prefix string resource; setSelectionToEnd then puts
        // the cursor after it.
        phoneInputEditText.setText(AuthR.string.layout_sms_confirm_phones_default_prefix)
        setSelectionToEnd(phoneInputEditText)
    }

    private fun initListeners() {
        sendButton.setOnClickListener {
            // Clears the previous field error so that only an InvalidInputException from this send
            // is shown.
            onPhoneNumberErrorTextChanged(null)
            // Sends the text exactly as displayed, including any formatting the watcher added.
            feedbackProViewModel.onSendClicked(phoneInputEditText.text.toString())
        }
        closeButton.setOnClickListener {
            dismiss()
        }
    }

    private fun initObservers() {
        feedbackProViewModel.feedbackResultLiveData.observeNonNull(this, ::handleFeedbackResult)
        feedbackProViewModel.feedbackProViewDataLiveData.observeNonNull(this, ::handleFeedbackProViewData)
        feedbackProViewModel.loadingVisibilityLiveData.observeNonNull(this, ::handleLoadingVisibility)
        feedbackProViewModel.errorAdvertUserLiveData.observeNonNull(this, ::handleErrorAdvertUser)
    }

    private fun handleFeedbackProViewData(feedbackProViewData: FeedbackProViewData) {
        titleTextView.text = feedbackProViewData.title
        subtitleTextView.text = feedbackProViewData.subtitle
    }

    private fun handleFeedbackResult(proposalFeedbackProResult: ProposalFeedbackProResult) {
        when (proposalFeedbackProResult) {
            is ProposalFeedbackProResult.Error -> {
                // Input errors appear on the phone field and keep the sheet open; any other
                // exception becomes a Toast through handleException.
                if (proposalFeedbackProResult.exception is InvalidInputException) {
                    onPhoneNumberErrorTextChanged(proposalFeedbackProResult.exception.message)
                } else {
                    handleException(proposalFeedbackProResult.exception)
                }
            }

            is ProposalFeedbackProResult.Success -> {
                handleSuccessScreen()
            }
        }
    }

    private fun handleLoadingVisibility(isVisible: Boolean) {
        if (isVisible) {
            progressBar.show()
            // While loading, the label is blanked and the progress bar shown; when loading ends,
            // the fixed send string replaces whatever label the layout had.
            sendButton.text = ""
        } else {
            progressBar.hide()
            sendButton.text = getString(R.string.fragment_archive_other_reason_send_button_text)
        }
    }

    private fun handleErrorAdvertUser(exception: Exception) {
        // Unlike a send error, an advert-user error shows its message and then closes the sheet.
        handleException(exception)
        dismiss()
    }

    private fun handleSuccessScreen() {
        val inputMethodManager =
            requireActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
        // A flag value of 0 requests no special hide behaviour.
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, HIDE_KEYBOARD_FLAG)
        val runnable = Runnable {
            openSuccessScreen()
        }
        // Stored before posting so that onPause can cancel it.
        defferedOpenSuccessScreen = runnable
        // Opens the success sheet shortly after the keyboard has been hidden
        handler.postDelayed(
            runnable,
            DELAY_DURATION
        )
    }

    private fun openSuccessScreen() {
        // With no FeedbackProType the success sheet is skipped, but this sheet is still dismissed;
        // the similar adverts passed on may be null.
        feedbackProType?.let {
            feedbackProSuccessRouter.newInstance(it, getSimilarAdverts())
                .show(
                    parentFragmentManager,
                    "feedback_pro_success_bottom_sheet_fragment_tag"
                )
        }
        dismiss()
    }

    private fun setSelectionToEnd(editText: EditText) {
        // Shows the keyboard, then puts the cursor after the last character; for example, with a
        // prefix of length 4 the selection becomes 4.
        editText.showKeyboard()
        editText.setSelection(editText.text.length)
    }

    private fun Editable.formatPhone(
        endPosition: Int,
        formatter: PhoneNumberFormatter
    ) {
        // The formatter builds the new text from the whole content and the cursor, but the
        // Editable is replaced only when shouldFormatText allows it. Replacing it here runs this
        // watcher's callbacks again for the new content.
        val text = formatter.getPhone(this, endPosition)
        if (formatter.shouldFormatText()) {
            this.replace(0, this.length, text, 0, text.length)
        }
    }

    private fun onPhoneNumberErrorTextChanged(errorText: String?) {
        // A null value clears and disables the error; any string, even an empty one, enables it.
        phoneInputLayout.isErrorEnabled = errorText != null
        phoneInputLayout.error = errorText
    }

    private fun setSelection(phoneNumber: Editable, position: Int) {
        // Editable extends Spannable, so this cast always succeeds.
        Selection.setSelection(phoneNumber as Spannable, position)
    }

    private fun initPhoneNumberTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(originalText: CharSequence, start: Int, count: Int, after: Int) {
                // Runs before every edit with the replaced range (start, count), so the formatter
                // sees a removal before the text changes; the field error is cleared as soon as
                // the user edits.
                phoneNumberFormatter.monitorSpaceRemoved(originalText, start, count)
                onPhoneNumberErrorTextChanged(null)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(phoneNumber: Editable) {
                // The cursor is read before the limit and format steps change the text. The
                // formatter uses it when formatting, and its rememberedPos then becomes the new
                // cursor.
                val cursor = Selection.getSelectionEnd(phoneNumber)
                phoneNumberFormatter.setPhoneNumberLimit(phoneNumber)
                phoneNumber.formatPhone(cursor, phoneNumberFormatter)
                setSelection(phoneNumber, phoneNumberFormatter.rememberedPos)
            }
        }
    }

    /**
     * Reads the launch arguments and, as a side effect, sets feedbackProType. This runs only when
     * feedbackProViewModel is first touched (initObservers in onViewCreated), so onCreate also
     * sets feedbackProType for a kept view model. Missing "feedback_pro_data" or
     * "feedback_pro_type" throws on the non-null casts. The parametersOf order must match what the
     * view model definition expects.
     */
    private fun getFeedbackProViewModelParams(): ParametersHolder {
        val data = arguments?.getSerializable("feedback_pro_data") as FeedbackProComponentData
        // Null when "source" is missing.
        val source = arguments?.getString("source")
        // getInt returns 0 for a missing key, so dealerId is 0 rather than null whenever arguments
        // exist; it is null only when there are no arguments.
        val dealerId = arguments?.getInt("dealer_id")
        val page = arguments?.getString("page") ?: ""
        feedbackProType = arguments?.getSerializable("feedback_pro_type") as FeedbackProType
        return parametersOf(feedbackProType, data, source, dealerId, page)
    }

    private fun handleException(exception: Throwable) {
        // Branches are checked in order and the first matching type wins.
        when (exception) {
            is NoConnectionException -> onNoConnection(exception)
            is ServerResponseException -> onServerResponse(exception)
            is NotFoundException -> onNotFound(exception)
            else -> onUndefinedException(exception)
        }
    }

    private fun onNoConnection(t: NoConnectionException) {
        // If the device reports a network, the failure is logged and a generic service message is
        // shown; otherwise the message mapped from the exception's code is shown.
        if (AppUtils.isNetworkConnected(requireContext())) {
            Logger.e(TAG, "Error connecting to torvilio service", t)
            showSnackbar(R.string.error_no_connection_to_service)
        } else {
            showSnackbar(AvtoelonSdkCodesHandler.getErrorCodeMessage((t.code)))
        }
    }

    private fun onServerResponse(t: ServerResponseException) {
        // AvtoelonSdkCodesHandler turns the API error code into a string resource id for the
        // Toast.
        showSnackbar(AvtoelonSdkCodesHandler.getErrorCodeMessage((t.getApiErrorCode())))
    }

    private fun onNotFound(t: NotFoundException?) {
        Logger.e(TAG, t?.message.orEmpty())
        showSnackbar(R.string.unknown_error)
    }

    private fun onUndefinedException(t: Throwable?) {
        Logger.e(TAG, t?.message.orEmpty())
        // Any exception not matched above is shown with the message mapped from the fixed code -1.
        showSnackbar(AvtoelonSdkCodesHandler.getErrorCodeMessage(-1))
    }

    private fun showSnackbar(@StringRes message: Int) {
        // Despite the name, this shows a short Toast with the resolved string.
        Toast.makeText(requireContext(), getString(message), Toast.LENGTH_SHORT).show()
    }

    /**
     * Null when there are no arguments or the "feedback_similar_adverts" key is missing.
     */
    private fun getSimilarAdverts(): List<AdvertisementV2>? = arguments
        ?.getParcelableArrayList<AdvertisementV2>("feedback_similar_adverts")
}

private const val FEEDBACK_PRO_SUCCESS_BOTTOM_SHEET_FRAGMENT_TAG = "feedback_pro_success_bottom_sheet_fragment_tag"

/**
 * Milliseconds between hiding the keyboard and opening the success sheet.
 */
private const val DELAY_DURATION = 100L
private const val EMPTY_VALUE = ""

private const val HIDE_KEYBOARD_FLAG = 0
