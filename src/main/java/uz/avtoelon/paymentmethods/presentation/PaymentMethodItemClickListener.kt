package uz.avtoelon.paymentmethods.presentation

import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodViewData

/**
 * Hears a click on a payment method in the list.
 */
interface PaymentMethodItemClickListener {
    fun onClick(paymentMethodViewData: PaymentMethodViewData)
}
