/*
 * Callbacks for a host of the payment methods dialog: payment success, dismissal with whether it
 * followed success, and navigation to a third-party payment service.
 */
package uz.avtoelon.paymentmethods.presentation

import uz.avtoelon.paymentmethods.presentation.model.ThirdPartyAppLinkViewData

interface PaymentMethodsBottomSheetDialogListener {

    fun onPaymentSucceededFromPaymentMethods()

    fun onPaymentMethodsDialogDismissed(isDismissedFromSuccess: Boolean)

    fun onNavigatedToThirdPaymentService(
        thirdPartyAppLinkViewData: ThirdPartyAppLinkViewData
    )
}
