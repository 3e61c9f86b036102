/*
 * Whether to open the payment methods dialog, and for which advert id.
 */
package kz.albevo.payments.presentation.balancefill.models

data class PaymentMethodsDialogState(
    val shouldOpenDialog: Boolean,
    val advertId: Long
)
