/*
 * Shows a bottom sheet with a fraud warning and the seller's phone numbers, and leaves the
 * decisions to FraudMessageBottomSheetDialogViewModel. onCreateView binds the views and builds the
 * warning text. onViewCreated then sets up the phone list and subscribes to the view model's
 * navigation and phone-list LiveData. Only after that does it call onStart with values read from
 * the fragment arguments. Taps on phones, the close button and the more-info span go to the view
 * model. The view model answers with navigation events handled here: close, open the article,
 * dial, or show a captcha whose outcome is reported back to the view model.
 */
package kz.albevo.fraud.presentation.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.fraud.domain.model.AdvertPhones
import kz.albevo.fraud.presentation.adapter.AdvertServiceItemDecorator
import kz.albevo.fraud.presentation.adapter.BottomSheetMessagePhoneAdapter
import kz.albevo.fraud.presentation.adapter.BottomSheetMessagePhoneClickListener
import kz.albevo.fraud.presentation.model.FraudMessageDialogNavigation
import kz.albevo.fraud.presentation.model.FraudMessageDialogSourceScreen
import kz.albevo.fraud.presentation.viewmodel.FraudMessageBottomSheetDialogViewModel
import kz.albevo.fraud.presentation.viewmodel.PhoneListState
import kz.albevo.message.R
import kz.albevo.message.common.data.AppUtils
import kz.albevo.message.common.domain.MessageConfigProvider
import kz.albevo.message.navigation.presentation.MessageNavigationCallback
import kz.albevo.safetyservice.impl.presentation.RecaptchaBottomSheetDialogRouter
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.ui.widget.ExpandedBottomSheetDialogFragment


/**
 * Above this many phones the list is capped at this many row heights and scrolls. At or below it,
 * the list keeps its own height.
 */
private const val PHONE_RECYCLER_VISIBLE_ITEM_LIMIT = 4
private const val RECYCLER_VIEW_FIRST_ITEM = 0
/**
 * Negative direction for canScrollVertically, meaning toward the top of the list.
 */
private const val UPWARDS = -1

/**
 * Request code passed with the phone intent in openPhoneDialer. It is public, so code outside this
 * file can refer to the same value.
 */
const val RC_AFTER_CALL_DIALOG = 3

private val TAG = Logger.makeLogTag("FraudMessageBottomSheetDialog")

class FraudMessageBottomSheetDialog : ExpandedBottomSheetDialogFragment(),
    View.OnClickListener,
    BottomSheetMessagePhoneClickListener {

    private val fraudViewModel by viewModel<FraudMessageBottomSheetDialogViewModel>()

    // Created in initPhoneRecycler, so it is null until the view is set up. handlePhoneList skips
    // setItems while it is null.
    private var adapter: BottomSheetMessagePhoneAdapter? = null

    private val messageNavigationCallback by inject<MessageNavigationCallback>()
    private val messageConfigProvider by inject<MessageConfigProvider>()
    private val recaptchaBottomSheetDialogRouter: RecaptchaBottomSheetDialogRouter by inject()

    // All lateinit views are assigned in onCreateView and must not be accessed before it runs.
    private lateinit var recyclerViewShadow: View

    private lateinit var fraudMessageText: TextView
    private lateinit var phoneRecycler: RecyclerView
    private lateinit var closeIconButton: ImageButton
    private lateinit var errorView: View
    private lateinit var loaderView: View
    private lateinit var oldDesignGroup: View
    private lateinit var newDesignGroup: View
    private lateinit var safetyTitleView: TextView
    private lateinit var safetyTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies a transparent dialog theme here, before the dialog is created, because setStyle
        // has no effect once the dialog exists.
        setStyle(STYLE_NORMAL, kz.albevo.authentication.api.R.style.DefaultTransparentDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_message_fraud_message_bottom_sheet_dialog,
            container,
            false
        )

        fraudMessageText = view.findViewById(R.id.fragment_fraud_message_bottom_sheet_dialog_text)
        phoneRecycler = view.findViewById(R.id.fragment_fraud_message_bottom_sheet_dialog_phone_recycler)
        closeIconButton = view.findViewById(R.id.fragment_fraud_message_bottom_sheet_dialog_close_image_button)
        recyclerViewShadow = view.findViewById(R.id.fragment_fraud_message_bottom_sheet_dialog_shadow)
        errorView = view.findViewById(R.id.fragment_fraud_message_bottom_sheet_dialog_error)
        loaderView = view.findViewById(R.id.fragment_fraud_message_bottom_sheet_dialog_loader)
        oldDesignGroup = view.findViewById(R.id.fragment_fraud_message_bottom_sheet_dialog_old_design_group)
        newDesignGroup = view.findViewById(R.id.fragment_fraud_message_bottom_sheet_dialog_new_design_group)
        safetyTitleView = view.findViewById(R.id.fragment_fraud_message_bottom_sheet_dialog_safety_title)
        safetyTextView = view.findViewById(R.id.fragment_fraud_message_bottom_sheet_dialog_safety_text)

        closeIconButton.setOnClickListener(this)
        // LinkMovementMethod is what lets the TextView dispatch taps to the ClickableSpan built in
        // getFraudMessageText.
        fraudMessageText.text = getFraudMessageText(fraudMessageText.context)
        fraudMessageText.movementMethod = LinkMovementMethod.getInstance()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPhoneRecycler()
        startObserving()

        // Runs for every new view, so a recreated view calls onStart again, which notifies the
        // callback and starts another phone load. After this, skipCollapsed makes the sheet go
        // straight to hidden when dragged down instead of stopping at the collapsed state.
        fraudViewModel.onStart(
            threadId = getThreadIdFromArguments(),
            sourceScreen = getSourceScreenFromArguments(),
            phoneNumbers = getPhoneNumbersFromArguments(),
            advertId = getAdvertIdFromArguments()
        )

        (dialog as? BottomSheetDialog)?.behavior?.skipCollapsed = true
    }

    override fun onPhoneClicked(phone: String) {
        // Ignores taps once the fragment is no longer added to its activity. The advert id is read
        // again from the arguments rather than taken from the view model.
        if (!isAdded) return
        fraudViewModel.onPhoneClicked(phone, getAdvertIdFromArguments())
    }

    override fun onClick(v: View?) {
        // Only the close button is registered with this listener; any other view id is ignored.
        if (v?.id == R.id.fragment_fraud_message_bottom_sheet_dialog_close_image_button) {
            fraudViewModel.onCloseClicked()
        }
    }

    private fun getPhoneNumbersFromArguments(): List<String> {
        // Missing arguments or a missing key give an empty list, which the view model still passes
        // to the load.
        return arguments?.getStringArrayList("fraud_message_bottom_sheet_dialog_phone_numbers")
            ?: emptyList()
    }

    private fun getThreadIdFromArguments(): String? {
        return arguments?.getString("fraud_message_bottom_sheet_dialog_thread_id")
    }

    private fun getSourceScreenFromArguments(): FraudMessageDialogSourceScreen? {
        // A missing value gives null. valueOf throws IllegalArgumentException if the string
        // matches no FraudMessageDialogSourceScreen constant name.
        return arguments?.getString("fraud_message_bottom_sheet_dialog_source_screen")?.let(FraudMessageDialogSourceScreen::valueOf)
    }

    private fun getAdvertIdFromArguments(): Long? {
        // Stored as a string: "1024" yields 1024L, while a missing or non-numeric value such as
        // "12a" yields null.
        return arguments?.getString("fraud_message_bottom_sheet_dialog_advert_id")?.toLongOrNull()
    }

    private fun initPhoneRecycler() {
        adapter = BottomSheetMessagePhoneAdapter(this)

        with(phoneRecycler) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FraudMessageBottomSheetDialog.adapter
            // Registers the height cap only if the adapter already reports more than four items.
            // handlePhoneList runs the same check again once real phones arrive.
            setRecyclerViewSize(this)
            addOnScrollListener(recyclerScrollListener)
            addItemDecoration(AdvertServiceItemDecorator(phoneRecycler.context))
        }
    }

    // Limits the list height to four items once the first item has been laid out.
    private val recyclerLayoutListener = object: ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Unregisters itself before measuring, so each registration adjusts the height at most
            // once.
            removeGlobalLayoutListener()
            setRecyclerMaxHeight()
        }

        private fun removeGlobalLayoutListener() {
            phoneRecycler.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }

        private fun setRecyclerMaxHeight() {
            // If the first row is not laid out yet, the height stays unchanged. Because the
            // listener is already removed, nothing retries until setRecyclerViewSize registers it
            // again.
            getFirstViewOrNull()?.apply {
                phoneRecycler.layoutParams = getUpdatedLayoutParams(this)
            }
        }

        private fun getFirstViewOrNull() =
            phoneRecycler.layoutManager?.findViewByPosition(RECYCLER_VIEW_FIRST_ITEM)

        // Mutates the existing layout params and assigns them back, so the view requests a new
        // layout with the fixed height.
        private fun getUpdatedLayoutParams(view: View) = phoneRecycler.layoutParams.apply {
            height = getRecyclerMaxHeight(view.height)
        }

        // Assumes every row has the first row's height. A first row of 120 px gives a list height
        // of 480 px: four rows are visible and the rest are reached by scrolling.
        private fun getRecyclerMaxHeight(firstViewHeight: Int) =
            firstViewHeight * PHONE_RECYCLER_VISIBLE_ITEM_LIMIT
    }

    // Highlights the shadow while the list is scrolled away from the top.
    private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recycler: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recycler, dx, dy)
            // Becomes true as soon as any content lies above the viewport, even after a one-pixel
            // scroll down. It is false again once the list is back at the top.
            recyclerViewShadow.isSelected = recycler.canScrollVertically(UPWARDS)
        }
    }

    private fun startObserving() {
        // Both observers are tied to viewLifecycleOwner, so they stop receiving values when the
        // view is destroyed.
        fraudViewModel.navigationLiveData.observeOnce(viewLifecycleOwner) { navigation ->
            handleFraudMessageDialogNavigation(navigation)
        }
        fraudViewModel.phoneListStateLiveData.observeNonNull(viewLifecycleOwner, ::handlePhoneList)
    }

    private fun handleFraudMessageDialogNavigation(navigation: FraudMessageDialogNavigation) {
        when(navigation) {
            is FraudMessageDialogNavigation.CloseDialog -> {
                dismissDialog()
            }
            is FraudMessageDialogNavigation.OpenMoreInfo -> {
                openArticleReader()
            }
            is FraudMessageDialogNavigation.OpenDialer -> {
                openPhoneDialer(navigation.phone)
            }
            is FraudMessageDialogNavigation.ShowCaptcha -> {
                showCaptcha()
            }
        }
    }

    private fun showCaptcha() {
        // Success passes the captcha token back so the view model reloads the phones with it.
        // Failure and cancellation both go to onCaptchaFailure, which puts the list into the error
        // state. The dialog is shown on the parent fragment manager without a tag.
        recaptchaBottomSheetDialogRouter.createDialog().apply {
            addOnSuccessListener(fraudViewModel::onCaptchaSuccess)
            addOnFailureListener(fraudViewModel::onCaptchaFailure)
            addOnCancelListener(fraudViewModel::onCaptchaFailure)
            show(parentFragmentManager, null)
        }
    }

    @VisibleForTesting
    internal fun handlePhoneList(state: PhoneListState) {
        when (state) {
            is PhoneListState.Load -> {
                loaderView.show()
            }
            is PhoneListState.Phones -> {
                loaderView.gone()
                adapter?.setItems(state.numbers.phones)
                setRecyclerViewSize(phoneRecycler)
                setTitleAndTextIfNeed(state.numbers)
            }
            is PhoneListState.Error -> {
                loaderView.gone()
                errorView.show()
            }
        }
    }

    private fun dismissDialog() {
        dismiss()
    }

    private fun openArticleReader() {
        messageNavigationCallback.openFraudWebView(requireContext())
    }

    private fun openPhoneDialer(phone: String) {
        try {
            // RC_AFTER_CALL_DIALOG is passed along with the intent. If no activity can handle it,
            // a long toast is shown and the exception is logged, so the tap does not crash the
            // dialog.
            AppUtils.startPhoneIntent(activity, phone, RC_AFTER_CALL_DIALOG)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                activity,
                R.string.layout_item_advert_details_phone_not_found,
                Toast.LENGTH_LONG
            ).show()
            Logger.e(TAG, e.localizedMessage, e)
        }
    }

    private fun setRecyclerViewSize(recycler: RecyclerView) {
        val adapter = recycler.adapter
        // With three phones the method returns and the list wraps its content. With six it waits
        // for the next layout to cap the height. A null adapter also falls through to
        // registration.
        if (adapter != null && adapter.itemCount <= PHONE_RECYCLER_VISIBLE_ITEM_LIMIT) return

        recycler.viewTreeObserver.addOnGlobalLayoutListener(recyclerLayoutListener)
    }

    private fun setTitleAndTextIfNeed(advertPhones: AdvertPhones) {
        // The new design is used only when both title and text are non-empty. Otherwise the design
        // groups keep the visibility the layout gives them.
        if (advertPhones.title.isEmpty() || advertPhones.text.isEmpty()) return

        oldDesignGroup.gone()
        newDesignGroup.show()
        safetyTitleView.text = advertPhones.title
        safetyTextView.text = advertPhones.text
    }

    // Example: a 40-character warning and a 9-character more-info label give a 50-character
    // string. The span covers indices 40 to 50, so the separating space is clickable too.
    private fun getFraudMessageText(context: Context?): SpannableString {
        val text = getString(R.string.fragment_fraud_message_bottom_sheet_dialog_text)
        if (!messageConfigProvider.shouldShowFraudMoreInfoText()) {
            return SpannableString(text)
        }

        val moreInfoPart = getString(R.string.more_info)
        val fullText = StringBuilder()
            .append(text)
            .append(" ")
            .append(moreInfoPart)
            .toString()

        val spanStart = text.length
        val spanEnd = fullText.length
        val moreInfoClickableSpan = MoreInfoSpan(context)
        val spanString = SpannableString(fullText)
        spanString.setSpan(moreInfoClickableSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spanString
    }

    // The context may be null and is used only for coloring. Clicks work either way and go to the
    // view model.
    private inner class MoreInfoSpan(
        private val context: Context?
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            fraudViewModel.onMoreInfoClicked()
        }

        override fun updateDrawState(ds: TextPaint) {
            // The base call applies the link style. The underline is then removed, and the primary
            // color replaces the link color only when a context is available.
            super.updateDrawState(ds)
            ds.isUnderlineText = false

            if (context == null) return

            ds.color = ContextCompat.getColor(context, R.color.message_app_primary)
        }
    }
}
