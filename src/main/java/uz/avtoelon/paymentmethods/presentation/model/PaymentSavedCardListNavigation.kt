/*
 * Navigation events of the saved card list; only the delete dialog event carries the card it
 * concerns.
 */
package uz.avtoelon.paymentmethods.presentation.model

sealed class PaymentSavedCardListNavigation {

    data class ShowDeleteDialog(
        val savedCardItemData: PaymentSavedCardListItemData
    ) : PaymentSavedCardListNavigation()

    object CloseDeleteDialog : PaymentSavedCardListNavigation()

    object CloseScreen : PaymentSavedCardListNavigation()
}
