/*
 * Shows the failed-payment screen and reports it to a PaymentResultPageViewModel shared with the
 * host activity. The title and message text, whether the title is shown, and the payment details
 * all come from the arguments bundle that PaymentFailedFragmentRouter builds. onViewCreated first
 * reports that the screen was shown, then fills the texts, applies title visibility and wires the
 * button. Payment details must be present under one of two bundle keys, or reporting throws as
 * soon as the view is created.
 */
package uz.avtoelon.newpayment.presentation.failed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.newpayment.presentation.PaymentResultPageViewModel
import uz.avtoelon.newpayment.presentation.model.ChosenPaymentMethodDetails
import uz.avtoelon.newpayment.presentation.model.PaymentResultPage
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData
import uz.avtoelon.ui.fragment.BaseFragment

class PaymentFailedFragment : BaseFragment() {


    /**
     * Koin's sharedViewModel resolves the instance scoped to the activity, so these calls reach
     * the same view model the host screen observes.
     */
    private val paymentResultPageViewModel: PaymentResultPageViewModel by sharedViewModel()

    private var anotherPaymentMethodButton: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_payment_failed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val paymentAnalyticsData = getChosenMethodAnalyticsData()
        // This runs before the views are filled, so a missing details argument throws here before
        // any text is set.
        paymentResultPageViewModel.onFailedPaymentScreenShown(
            paymentDetailsViewData = getPaymentDetailsViewData(),
            paymentMethod = paymentAnalyticsData?.paymentMethod,
            paymentCardType = paymentAnalyticsData?.paymentCardType
        )
        initMessage()
        initTitleVisibility()
        initButton()
    }

    private fun initMessage() {
        view?.findViewById<TextView>(R.id.fragment_payment_failed_text)?.text = getMessage()
        view?.findViewById<TextView>(R.id.fragment_payment_failed_title)?.text = getMessageTitle()
    }

    private fun initTitleVisibility() {
        // A null arguments bundle returns early and leaves the title shown. If the key is absent,
        // Bundle.getBoolean yields false, so the title is hidden.
        val shouldShowTitle = arguments?.getBoolean(PAYMENT_FAILED_FRAGMENT_SHOULD_SHOW_TITLE_KEY) ?: return
        if (!shouldShowTitle) view?.findViewById<TextView>(R.id.fragment_payment_failed_title)?.gone()
    }

    private fun initButton() {
        anotherPaymentMethodButton = view?.findViewById(R.id.fragment_payment_failed_try_another_method_button)
        anotherPaymentMethodButton?.setOnClickListener {
            // The choice of another method is reported first, and then the page closes with
            // PAGE_FAILED_PAYMENT.
            paymentResultPageViewModel.onTryAnotherPaymentButtonClicked(
                paymentDetailsViewData = getPaymentDetailsViewData(),
                paymentMethod = getChosenMethodAnalyticsData()?.paymentMethod
            )
            paymentResultPageViewModel.onCloseButtonClicked(PaymentResultPage.PAGE_FAILED_PAYMENT)
        }
    }

    /**
     * A message under the message key wins, and otherwise the string resource is used. The router
     * skips blank messages only in its title overload.
     */
    private fun getMessage(): String {
        return arguments?.getString(PAYMENT_FAILED_FRAGMENT_MESSAGE_KEY)
            ?: getString(R.string.fragment_payment_failed_text)
    }

    private fun getMessageTitle(): String {
        return arguments?.getString(PAYMENT_FAILED_FRAGMENT_TITLE_KEY) ?: getString(R.string.fragment_payment_failed_title)
    }


    private fun getPaymentAnalyticsData(): PaymentDetailsViewData? {
        return arguments?.getParcelable(PAYMENT_DETAILS_KEY)
    }

    private fun getChosenMethodAnalyticsData(): ChosenPaymentMethodDetails? {
        return arguments?.getParcelable(CHOSEN_PAYMENT_DETAILS_KEY)
    }

    /**
     * PAYMENT_DETAILS_KEY is tried first, then the paymentDetails of the chosen method. For
     * example, the router's title overload stores only the chosen method, so the second branch
     * supplies the details.
     */
    private fun getPaymentDetailsViewData(): PaymentDetailsViewData {
        return getPaymentAnalyticsData() ?: getChosenMethodAnalyticsData()?.paymentDetails
        ?: throw IllegalArgumentException("Payment Details are not passed")
    }

    override fun onBackPressed(): Boolean {
        return true
    }
}
