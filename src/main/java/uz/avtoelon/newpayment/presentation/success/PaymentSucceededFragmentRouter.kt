/*
 * Builds the two payment-success fragments. Both factories store the given
 * PaymentSucceededViewData as a parcelable argument under PAYMENT_SUCCEEDED_VIEW_DATA_KEY. The
 * platform keeps the arguments Bundle across fragment recreation.
 */
package uz.avtoelon.newpayment.presentation.success

import android.os.Bundle
import uz.avtoelon.newpayment.presentation.success.model.PaymentSucceededViewData
import uz.avtoelon.ui.fragment.BaseFragment

/**
 * Shared bundle key, so any reader of these fragments' arguments must use this same string.
 */
const val PAYMENT_SUCCEEDED_VIEW_DATA_KEY = "payment_succeeded_view_data"

class PaymentSucceededFragmentRouter {

    fun createFragment(paymentSucceededViewData: PaymentSucceededViewData): PaymentSucceededFragment =
        PaymentSucceededFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    PAYMENT_SUCCEEDED_VIEW_DATA_KEY,
                    paymentSucceededViewData
                )
            }
        }

    /**
     * Uses the same argument layout as createFragment, but is typed as BaseFragment, so callers
     * get no fragment-specific API.
     */
    fun createCabinetLimitPaySucceededFragment(paymentSucceededViewData: PaymentSucceededViewData)
        : BaseFragment = CabinetLimitPayPaymentSucceededFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    PAYMENT_SUCCEEDED_VIEW_DATA_KEY,
                    paymentSucceededViewData
                )
            }
        }
}
