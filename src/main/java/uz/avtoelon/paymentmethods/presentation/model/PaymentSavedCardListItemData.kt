/*
 * One saved card row, keeping its expiration date both formatted and raw.
 */
package uz.avtoelon.paymentmethods.presentation.model

data class PaymentSavedCardListItemData(
    val id: String,
    val iconRes: Int,
    val cardNumber: String,
    val expirationDate: String,
    val expirationDateRawValue: String
)
