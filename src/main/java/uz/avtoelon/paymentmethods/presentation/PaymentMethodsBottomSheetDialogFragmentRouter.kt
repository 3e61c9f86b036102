/*
 * Creates the payment methods bottom sheet fragment and stores its inputs in the arguments bundle
 * under the router key constants, so the fragment can read them back after it is recreated.
 */
package uz.avtoelon.paymentmethods.presentation

import android.os.Bundle
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodSource

class PaymentMethodsBottomSheetDialogFragmentRouter {

    /**
     * Only the payment details are required. The defaults give a Default source, no cabinet limit
     * flow, NoSource for motivation and a null post source.
     */
    fun createFragment(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethodSource: PaymentMethodSource = PaymentMethodSource.Default,
        isFromCabinetLimitPay: Boolean = false,
        motivationSource: MotivationSource = MotivationSource.NoSource,
        postSource: String? = null
    ): PaymentMethodsBottomSheetDialogFragment {
        val paymentMethodsBottomSheetDialogFragment = PaymentMethodsBottomSheetDialogFragment()
        val bundle = Bundle().apply {
            putParcelable(PAYMENT_METHODS_DETAILS_VIEW_DATA_KEY, paymentDetailsViewData)
            putSerializable(PAYMENT_METHOD_SOURCE_KEY, paymentMethodSource)
            putBoolean(IS_INVOKED_FROM_CABINET_LIMIT_PAY_KEY, isFromCabinetLimitPay)
            putSerializable(MOTIVATION_SOURCE_KEY, motivationSource)
            // A null postSource is still written, as a null string under its key.
            putString(POST_ADVERT_SOURCE_KEY, postSource)
        }
        paymentMethodsBottomSheetDialogFragment.arguments = bundle
        return paymentMethodsBottomSheetDialogFragment
    }
}
