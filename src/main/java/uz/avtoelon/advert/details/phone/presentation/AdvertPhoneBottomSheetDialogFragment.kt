/*
 * Shows an advert's phone numbers in a bottom sheet that renders whatever State
 * AdvertPhoneViewModel publishes. onCreate calls viewModel.onStart to begin loading. onViewCreated
 * observes stateLiveData, and switchToState either swaps the loading, error and phone containers,
 * or dials a single number and closes, or passes NeedVerification to SafetyCallback, whose results
 * go back into the view model. The parent fragment, when it implements PhoneActionListener, hears
 * about shown and clicked numbers. On dismiss, the last rendered state is posted to the parent
 * fragment manager as a fragment result.
 */
package uz.avtoelon.advert.details.phone.presentation

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.domain.model.SafetyType
import kz.albevo.authentication.presentation.callback.SafetyCallback
import kz.albevo.authentication.presentation.callback.SafetyResultListener
import kz.albevo.safetyservice.domain.model.SafetySource
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.advert.details.phone.presentation.model.State
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.show
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource
import uz.avtoelon.ui.widget.ExpandedBottomSheetDialogFragment
import uz.avtoelon.util.AppUtils

private const val INVALID_ID_VALUE = -1

/**
 * These equal the literal strings used in onDismiss, so a parent listening on the request key
 * finds the last State under the state key.
 */
const val PHONE_NUMBER_REQUEST_KEY = "phone_number_request_key"
const val PHONE_NUMBER_CURRENT_STATE_KEY = "phone_number_current_state_request_key"

class AdvertPhoneBottomSheetDialogFragment : ExpandedBottomSheetDialogFragment(), KoinComponent {

    /**
     * The parameters are passed positionally, so getViewModelParams must keep the view model
     * constructor's order: phones, advert id, user id, source.
     */
    private val viewModel by stateViewModel<AdvertPhoneViewModel> { getViewModelParams() }
    private val safetyCallback: SafetyCallback by inject()

    private lateinit var rootView: View
    private lateinit var loadingContainer: View
    private lateinit var errorContainer: View
    private lateinit var phonesContainer: View
    /**
     * Reassigned on each rendered state, because each of the three containers has its own close
     * sign.
     */
    private lateinit var closeButton: View
    private lateinit var phoneListContainer: ViewGroup

    /**
     * True when the view was recreated from saved state, so re-rendering does not notify the
     * parent again or restart reCAPTCHA in onResume.
     */
    private var isViewRestored = false
    /**
     * The last state passed to switchToState; onDismiss reports it and onResume inspects it.
     */
    private var currentState: State = State.Undefined

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DefaultTransparentDialogTheme)
        // Back no longer cancels by default; the key listener in onCreateDialog dismisses
        // explicitly instead.
        isCancelable = false
        // Runs on every creation, including recreation; the view model's saved state decides
        // whether a load actually starts.
        viewModel.onStart()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_dialog_advert_phones, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeLiveData()
        // LiveData delivers only once the view lifecycle is started, so this flag is set before
        // the first switchToState.
        isViewRestored = savedInstanceState != null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only the key-up of Back dismisses and consumes the event; the key-down and other keys
        // fall through unhandled.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                return@setOnKeyListener true
            }
            false
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        parentFragmentManager.setFragmentResult(
            "phone_number_request_key",
            bundleOf("phone_number_current_state_request_key" to currentState)
        )
    }

    override fun onResume() {
        super.onResume()
        // With a pending reCAPTCHA and a view that was not restored, the view model re-emits
        // NeedVerification, and the observer starts verification again.
        when (val state = currentState) {
            is State.NeedVerification -> if (state.type == SafetyType.Recaptcha) {
                if (!isViewRestored) {
                    viewModel.startRecaptchaVerification()
                }
            }
            else -> Unit
        }
    }

    private fun initViews() {
        loadingContainer = rootView.findViewById(R.id.fragment_dialog_advert_phones_loading_container)
        errorContainer = rootView.findViewById(R.id.fragment_dialog_advert_phones_error_container)
        phonesContainer = rootView.findViewById(R.id.fragment_dialog_advert_phones_success_container)
        // The sheet stays invisible until a loading, error or phones state shows it.
        hideBottomSheetDialog()
    }

    private fun observeLiveData() {
        viewModel.stateLiveData.observe(viewLifecycleOwner) { switchToState(it) }
    }

    private fun switchToState(nextState: State) {
        // The state is recorded first, so it is already stored when a SinglePhone render dismisses
        // and onDismiss reports it.
        currentState = nextState
        when (nextState) {
            is State.Undefined -> Unit
            is State.Loading -> switchToLoadingView()
            is State.NeedVerification -> startUserVerification(nextState.type)
            is State.Phones -> switchToPhonesView(nextState.phones)
            is State.SinglePhone -> switchToSinglePhoneDialView(nextState.phone)
            is State.Error -> switchToErrorView(nextState)
        }
    }

    /**
     * The sheet is never shown for a single number: dialing also fires onPhoneClicked, so the
     * parent gets onPhoneClicked and then onPhoneShown.
     */
    private fun switchToSinglePhoneDialView(phone: String) {
        openDialNumberScreen(phone)
        val listener = parentFragment as? PhoneActionListener
        listener?.onPhoneShown()
        dismiss()
    }

    private fun switchToLoadingView() {
        showBottomSheetDialog()
        loadingContainer.show()
        errorContainer.gone()
        phonesContainer.gone()
        closeButton = rootView.findViewById(R.id.layout_advert_phones_loading_close_sign)
        closeButton.setOnClickListener { dismiss() }
    }

    private fun switchToErrorView(errorState: State.Error) {
        errorContainer.findViewById<TextView>(R.id.layout_advert_phones_error_title).text = errorState.title
        errorContainer.findViewById<TextView>(R.id.layout_advert_phones_error_message).text = errorState.message

        // The retry button shows only when couldRetry is set; the error container stays visible
        // until the reload publishes a new state.
        val button = errorContainer.findViewById<Button>(R.id.layout_advert_phones_error_accent_button)
        if (errorState.couldRetry) button.show() else button.gone()
        button.setOnClickListener {
            viewModel.retryLastLoad()
            it.gone()
        }

        showBottomSheetDialog()
        loadingContainer.gone()
        errorContainer.show()
        phonesContainer.gone()
        closeButton = rootView.findViewById(R.id.layout_advert_phones_error_close_sign)
        closeButton.setOnClickListener { dismiss() }
    }

    private fun switchToPhonesView(phones: List<String>) {
        showBottomSheetDialog()
        loadingContainer.gone()
        errorContainer.gone()
        phonesContainer.show()
        closeButton = rootView.findViewById(R.id.layout_advert_phones_success_close_sign)
        phoneListContainer = rootView.findViewById(R.id.layout_advert_phones_success_phone_list)
        closeButton.setOnClickListener { dismiss() }

        // Clearing first keeps a repeated render of the same state from duplicating rows.
        phoneListContainer.removeAllViews()

        // For three numbers, indices run 0 to 2, and only row 2 loses its bottom divider; an empty
        // list adds no rows.
        phones.forEachIndexed { index, phone ->
            inflateItemContainer().let { phoneContainer ->
                setPhoneNumber(phoneContainer, phone)
                if (index == phones.lastIndex) goneBottomDividerView(phoneContainer)
                phoneListContainer.addView(phoneContainer)
                phoneContainer.setOnClickListener { openDialNumberScreen(phone) }
            }
        }

        if (isViewRestored) return
        val listener = parentFragment as? PhoneActionListener
        listener?.onPhoneShown()
    }

    /**
     * The list is passed as parent for layout params only; rows are attached explicitly with
     * addView.
     */
    private fun inflateItemContainer() = LayoutInflater.from(context)
        .inflate(R.layout.layout_advert_phones_item, phoneListContainer, false) as ViewGroup

    private fun setPhoneNumber(container: ViewGroup, phone: String) {
        container.findViewById<TextView>(R.id.layout_advert_phones_item_text).text = phone
    }

    private fun goneBottomDividerView(container: ViewGroup) {
        container.findViewById<View>(R.id.layout_advert_phones_item_divider).gone()
    }

    /**
     * Only reCAPTCHA hides the sheet. Callback results go to the view model, and canceling
     * dismisses, which reports NeedVerification to the parent.
     */
    private fun startUserVerification(type: SafetyType) {
        if (type == SafetyType.Recaptcha) {
            hideBottomSheetDialog()
        }
        safetyCallback.detectUser(requireActivity(), type, SafetySource.AdvertPhones, object : SafetyResultListener {

            override fun onVerificationStart(safetyType: SafetyType) {
                viewModel.onVerificationStart(safetyType)
            }

            override fun onVerificationSuccess(token: SafetyTokenData) {
                viewModel.onVerificationSuccess(token)
            }

            override fun onConnectionFailed() {
                viewModel.onConnectionFailed()
            }

            override fun onHiddenCheckVerificationFailed() {
                viewModel.onHiddenCheckVerificationFailed()
            }

            override fun onRecaptchaVerificationFailed() {
                viewModel.onRecaptchaVerificationFailed()
            }

            override fun onVerificationCanceled() {
                dismiss()
            }
        })
    }

    private fun hideBottomSheetDialog() {
        if (::rootView.isInitialized) rootView.hide()
    }

    private fun showBottomSheetDialog() {
        if (::rootView.isInitialized) rootView.show()
    }

    /**
     * Bundle.getLong returns 0 for a missing key, so -1 applies only when arguments is null; the
     * preloaded-phones route therefore gets ids of 0.
     */
    private fun getViewModelParams() = parametersOf(
        arguments?.get(ARG_PRELOADED_PHONES) ?: emptyList<String>(),
        arguments?.getLong(ARG_ADVERT_ID) ?: -1,
        arguments?.getLong(ARG_USER_ID) ?: -1,
        arguments?.getParcelable<Parcelable>(ARG_ADVERT_DETAILS_SOURCE) ?: AdvertDetailsSource.Empty
    )

    /**
     * The parent hears onPhoneClicked before the dial intent starts; if no activity handles it, a
     * long toast is shown.
     */
    private fun openDialNumberScreen(phoneNumber: String) {
        val parent = parentFragment as? PhoneActionListener
        parent?.onPhoneClicked()
        try {
            AppUtils.startPhoneIntent(activity, phoneNumber)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                activity,
                R.string.layout_item_advert_details_phone_not_found,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    companion object {
        const val ARG_ADVERT_DETAILS_SOURCE = "ARG_ADVERT_DETAILS_SOURCE"
        const val ARG_ADVERT_ID = "ARG_ADVERT_ID"
        const val ARG_USER_ID = "ARG_USER_ID"
        const val ARG_PRELOADED_PHONES = "ARG_PRELOADED_PHONES"
        const val ARG_START_STATE = "ARG_START_STATE"
    }
}
