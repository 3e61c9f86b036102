/*
 * Wraps each domain payment method as OtherPaymentMethodViewData, paired with an icon chosen from
 * the method's name.
 */
package uz.avtoelon.paymentmethods.presentation.mappers

import androidx.annotation.DrawableRes
import uz.avtoelon.R
import uz.avtoelon.paymentmethods.domain.models.PaymentMethod
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodViewData

class PaymentMethodsToViewDataMapper {

    fun map(paymentMethod: PaymentMethod): PaymentMethodViewData = PaymentMethodViewData.OtherPaymentMethodViewData(
        paymentMethod = paymentMethod,
        iconRes = getIconRes(paymentMethod)
    )

    /**
     * The name must match exactly, case included, so for example "Payme" gets the placeholder
     * card. Two names share the Uzcard/Humo icon, and a few icons come from the payments module's
     * R class, not the app's R class.
     */
    @DrawableRes
    private fun getIconRes(paymentMethod: PaymentMethod): Int = when(paymentMethod.name) {
        "payme" -> R.drawable.ic_payment_method_payme
        "cloud-payments" -> kz.albevo.payments.R.drawable.ic_visa_master_card_payment_method
        "click" -> R.drawable.ic_payment_method_click
        "beeline" -> kz.albevo.payments.R.drawable.ic_beeline_payment_method
        "apelsin" -> R.drawable.ic_payment_method_apelsin
        "paynet" -> R.drawable.ic_payment_method_paynet
        "pay-me-credit-card", "cloud-payments-uz" -> R.drawable.ic_payment_method_uzcard_humo
        else -> R.drawable.ic_payment_method_placeholder_card
    }
}
