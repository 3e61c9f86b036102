/*
 * Describes each row a payment method list can show as one closed set of cases, so code that
 * renders the rows can match on the type and cover every case.
 */
package uz.avtoelon.paymentmethods.presentation.model

import uz.avtoelon.paymentmethods.domain.models.CardPaymentMethodsGroup
import uz.avtoelon.paymentmethods.domain.models.PaymentMethod

sealed class PaymentMethodViewData {
    /**
     * Holds no data, so one shared instance stands for every such row.
     */
    object HeaderMarginPaymentMethodViewData : PaymentMethodViewData()

    data class HeaderPaymentMethodViewData(
        val text: String
    ) : PaymentMethodViewData()

    data class SavedPaymentMethodViewData(
        val cardPaymentMethodsGroup: CardPaymentMethodsGroup,
        val cardNumber: String,
        val expirationDate: String,
        val iconRes: Int,
        val backgroundColorRes: Int,
        val textColor: Int
    ) : PaymentMethodViewData()

    data class OtherPaymentMethodViewData(
        val paymentMethod: PaymentMethod,
        val iconRes: Int
    ) : PaymentMethodViewData()
}
