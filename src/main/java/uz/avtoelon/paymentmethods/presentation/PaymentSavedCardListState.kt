/*
 * States of the saved-card list screen. There are three states with no data, one state carrying
 * the cards to show, and two error states that each carry the exception.
 */
package uz.avtoelon.paymentmethods.presentation

import uz.avtoelon.paymentmethods.presentation.model.PaymentSavedCardListItemData

sealed class PaymentSavedCardListState {

    object Empty : PaymentSavedCardListState()
    object LoadFinished : PaymentSavedCardListState()
    object Loading : PaymentSavedCardListState()

    data class CardList(val cards: List<PaymentSavedCardListItemData>) : PaymentSavedCardListState()
    data class Error(val exception: Exception) : PaymentSavedCardListState()
    data class ErrorSnackBar(val exception: Exception) : PaymentSavedCardListState()
}
