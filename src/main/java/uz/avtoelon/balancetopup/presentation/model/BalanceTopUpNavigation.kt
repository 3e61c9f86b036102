/*
 * Navigation targets of the balance top-up flow: authorization, closing, or payment methods
 * carrying the payment details.
 */
package uz.avtoelon.balancetopup.presentation.model

import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

sealed class BalanceTopUpNavigation {

    object Auth : BalanceTopUpNavigation()

    object Close : BalanceTopUpNavigation()

    data class PaymentMethods(
        val paymentDetails: PaymentDetailsViewData
    ) : BalanceTopUpNavigation()
}
