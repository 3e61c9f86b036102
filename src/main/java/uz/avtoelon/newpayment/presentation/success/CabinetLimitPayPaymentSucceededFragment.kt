/*
 * Shows the success screen after a cabinet-limit payment. It reads the payment data from the
 * fragment arguments, draws one phrase of the title on a rounded highlight, and reports events to
 * a view model scoped to the host activity. It registers an enabled back callback that consumes
 * the system back press, and hides MainActivity's bottom navigation while the view is built. Once
 * the views are bound it reports that the screen was shown. The cabinet button then sends a
 * cabinet event followed by a close request.
 */
package uz.avtoelon.newpayment.presentation.success

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import kz.albevo.kolesadesign.text_view.RoundedBackgroundSpan
import kz.albevo.sdk.util.extension.getColorCompat
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import uz.avtoelon.R
import uz.avtoelon.main.MainActivity
import uz.avtoelon.newpayment.presentation.PaymentResultPageViewModel
import uz.avtoelon.newpayment.presentation.model.PaymentResultPage
import uz.avtoelon.newpayment.presentation.success.model.PaymentSucceededViewData
import uz.avtoelon.ui.fragment.BaseFragment

/**
 * Passed to the interceptor as its initial enabled state, so back presses are intercepted as soon
 * as the callback is registered.
 */
private const val ENABLE_BACK_BUTTON_INTERCEPT = true

class CabinetLimitPayPaymentSucceededFragment : BaseFragment() {

    /**
     * Obtained with sharedViewModel, so the instance is scoped to the host activity rather than to
     * this fragment.
     */
    private val paymentResultPageViewModel: PaymentResultPageViewModel by sharedViewModel()

    private lateinit var titleTextView: TextView

    private lateinit var cabinetButton: Button

    private val backButtonInterceptor = BackButtonPressInterceptor(ENABLE_BACK_BUTTON_INTERCEPT)

    /**
     * Always reports the press as handled and does nothing else, so a call from the interceptor
     * has no visible effect.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backButtonInterceptor)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as? MainActivity)?.onHideBottomNavigation()
        return inflater.inflate(R.layout.fragment_cabinet_limit_pay_payment_succeeded, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        // Runs after initViews, so the button listener exists before the shown event is sent.
        // Reading paymentSucceededViewData here throws if the arguments lack it.
        paymentResultPageViewModel.onSuccessPaymentScreenShown(
            paymentDetailsViewData = paymentSucceededViewData.paymentDetailsViewData,
            paymentMethod = paymentSucceededViewData.paymentMethod,
            paymentCardType = paymentSucceededViewData.paymentCardType
        )
    }

    private fun initViews(view: View) {
        titleTextView = view.findViewById(R.id.fragment_cabinet_limit_pay_payment_succeeded_title)
        cabinetButton = view.findViewById(R.id.fragment_cabinet_limit_pay_payment_succeeded_title_go_user_adverts_button)

        val title = view.resources.getString(R.string.activity_post_success_screen_post_title_text)
        titleTextView.text = getHighlightedText(title)

        cabinetButton.setOnClickListener {
            paymentResultPageViewModel.onCabinetButtonClicked(
                paymentSucceededViewData.paymentDetailsViewData,
                paymentSucceededViewData.paymentMethod
            )
            // Sent after the cabinet event, marking this as the success page of a cabinet-limit
            // payment.
            paymentResultPageViewModel.onCloseButtonClicked(
                paymentResultPage = PaymentResultPage.PAGE_SUCCESS_PAYMENT,
                isCabinetLimitPay = true
            )
        }
    }

    /**
     * Read again from the arguments on every access. A missing value throws
     * IllegalArgumentException rather than giving null.
     */
    private val paymentSucceededViewData: PaymentSucceededViewData
        get() = arguments?.getParcelable("payment_succeeded_view_data")
            ?: throw IllegalArgumentException("Data is not passed")

    private fun getHighlightedText(firstWord: String): CharSequence {
        val highlightBackgroundColor = requireContext().getColorCompat(R.color.post_background_highlighted_yellow_primary)
        val highlightTextColor = requireContext().getColorCompat(R.color.text_primary)
        val highlightHorizontalPadding = resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.padding_8x)
        val highlightVerticalPadding = resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.padding_2x)
        val highlightCornerRadius = resources.getDimension(kz.albevo.kolesadesign.R.dimen.corner_radius_8x)

        // The title fills the format string's placeholder, and the result must contain the
        // highlight phrase, matched ignoring case.
        val fullString = resources.getString(R.string.activity_post_success_screen_title_text_fmt, firstWord)
        val highlightedString = resources.getString(R.string.activity_post_success_screen_title_highlight_text)

        val highlightedTextStartPosition = fullString.indexOf(
            string = highlightedString,
            ignoreCase = true
        )
        // The end is exclusive: a phrase found at index 6 with length 8 covers characters 6 to 13,
        // giving an end of 14.
        val highlightedTextEndPosition = highlightedTextStartPosition + highlightedString.length

        val spannableText = SpannableString(fullString)
        spannableText.setSpan(
            RoundedBackgroundSpan(
                backgroundColor = highlightBackgroundColor,
                textColor = highlightTextColor,
                paddingHorizontal = highlightHorizontalPadding,
                paddingVertical = highlightVerticalPadding,
                radius = highlightCornerRadius
            ),
            highlightedTextStartPosition,
            highlightedTextEndPosition,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableText
    }

    private inner class BackButtonPressInterceptor(
        enabled: Boolean
    ) : OnBackPressedCallback(enabled) {

        override fun handleOnBackPressed() {
            // Only forwards to onBackPressed when the host is MainActivity. Under any other host
            // the press is still consumed, because an enabled callback keeps the dispatcher from
            // passing it on.
            if (activity is MainActivity) {
                onBackPressed()
            }
        }
    }
}
