/*
 * Pairs the success title with its close-button text for a single update.
 */
package uz.avtoelon.newpayment.presentation.success.model

data class PaymentSucceededTextData(
    val title: String,
    val closeButtonText: String
)
