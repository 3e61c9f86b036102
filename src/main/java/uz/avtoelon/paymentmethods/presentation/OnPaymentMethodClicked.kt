/*
 * Declares a single callback that receives a PaymentMethod.
 */
package uz.avtoelon.paymentmethods.presentation

import kz.albevo.payments.domain.paymentmethods.models.PaymentMethod

public interface OnPaymentMethodClicked {
    public fun onPaymentMethodClicked(paymentMethod: PaymentMethod)
}
