/*
 * Lists the navigation targets of the adverts payment flow in one sealed hierarchy. Confirmation
 * and PaymentMethods both carry the payment details view data.
 */
package uz.avtoelon.cabinet.presentation.model

import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.newpayment.presentation.model.PaymentConfirmation
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

sealed class UserAdvertsPaymentNavigation {

    /**
     * Bundles the payment confirmation and its details with the service name to show.
     */
    data class Confirmation(
        val paymentConfirmation: PaymentConfirmation,
        val paymentDetailsViewData: PaymentDetailsViewData,
        val serviceName: String
    ) : UserAdvertsPaymentNavigation()

    data class Motivation(val motivationData: MotivationData) : UserAdvertsPaymentNavigation()

    /**
     * Pairs the payment details with the isLimitPay flag.
     */
    data class PaymentMethods(
        val paymentDetailsViewData: PaymentDetailsViewData,
        val isLimitPay: Boolean
    ) : UserAdvertsPaymentNavigation()

    /**
     * Needs no data, so it is a data object with a readable toString.
     */
    data object UnauthorizedCabinetFromAuthorizedException : UserAdvertsPaymentNavigation()
}
