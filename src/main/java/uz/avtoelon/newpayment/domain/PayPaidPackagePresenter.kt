/*
 * Callbacks for a paid-package payment's outcome; a missing login and a short balance share one
 * callback, and onNoConnection gets no details.
 */
package uz.avtoelon.newpayment.domain

import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

interface PayPaidPackagePresenter {

    fun onPaymentSuccess(paymentDetailsViewData: PaymentDetailsViewData)

    fun onPaymentFailed(paymentDetailsViewData: PaymentDetailsViewData)

    fun onNoConnection()

    fun onNotEnoughMoneyOrUnauthorizedUser(paymentDetailsViewData: PaymentDetailsViewData)
}
