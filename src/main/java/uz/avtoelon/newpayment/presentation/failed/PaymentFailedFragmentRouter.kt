/*
 * Builds PaymentFailedFragment instances and packs their arguments under the keys declared below,
 * which the fragment reads back. Each null parameter is left out of the bundle, so the fragment
 * falls back to its resource strings.
 */
package uz.avtoelon.newpayment.presentation.failed

import android.os.Bundle
import uz.avtoelon.newpayment.presentation.model.ChosenPaymentMethodDetails
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

class PaymentFailedFragmentRouter {

    /**
     * This overload stores details under PAYMENT_DETAILS_KEY. If paymentDetailsViewData is null,
     * neither details key is set and the fragment throws when its view is created.
     */
    fun createFragment(
        shouldShowTitle: Boolean? = null,
        message: String? = null,
        paymentDetailsViewData: PaymentDetailsViewData?
    ): PaymentFailedFragment {
        val paymentFailedFragment = PaymentFailedFragment()
        val bundle = Bundle()
        // An omitted shouldShowTitle leaves the key absent, and the fragment then reads false and
        // hides the title.
        shouldShowTitle?.let { bundle.putBoolean(PAYMENT_FAILED_FRAGMENT_SHOULD_SHOW_TITLE_KEY, it) }
        message?.let { bundle.putString(PAYMENT_FAILED_FRAGMENT_MESSAGE_KEY, it) }
        paymentDetailsViewData?.let { bundle.putParcelable(PAYMENT_DETAILS_KEY, it) }
        paymentFailedFragment.arguments = bundle
        return paymentFailedFragment
    }

    fun createFragment(
        shouldShowTitle: Boolean? = null,
        title: String? = null,
        message: String? = null,
        chosenPaymentMethodDetails: ChosenPaymentMethodDetails? = null
    ): PaymentFailedFragment {
        val paymentFailedFragment = PaymentFailedFragment()
        val bundle = Bundle()
        shouldShowTitle?.let { bundle.putBoolean(PAYMENT_FAILED_FRAGMENT_SHOULD_SHOW_TITLE_KEY, it) }
        // Blank strings such as "  " are skipped here, so the fragment shows the resource default
        // instead of empty text.
        title?.takeIf { it.isNotBlank() }?.let { bundle.putString(PAYMENT_FAILED_FRAGMENT_TITLE_KEY, it) }
        message?.takeIf { it.isNotBlank() }?.let { bundle.putString(PAYMENT_FAILED_FRAGMENT_MESSAGE_KEY, it) }
        chosenPaymentMethodDetails?.let { bundle.putParcelable(CHOSEN_PAYMENT_DETAILS_KEY, it) }
        paymentFailedFragment.arguments = bundle
        return paymentFailedFragment
    }
}

/**
 * The fragment reads these same keys, so renaming one here changes what both sides exchange.
 */
const val PAYMENT_FAILED_FRAGMENT_MESSAGE_KEY = "payment_failed_fragment_message"
const val PAYMENT_FAILED_FRAGMENT_TITLE_KEY = "payment_failed_fragment_title"
const val PAYMENT_FAILED_FRAGMENT_SHOULD_SHOW_TITLE_KEY = "payment_failed_fragment_should_show_title"
const val PAYMENT_DETAILS_KEY = "payment_details"
const val CHOSEN_PAYMENT_DETAILS_KEY = "chosen_payment_details"
