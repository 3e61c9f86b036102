/*
 * States of the dialog confirming a phone number's removal, from showing the prompt through
 * loading to error, success or dismissal.
 */
package kz.albevo.phone_confirmation.presentation.model

internal sealed class RemoveNumberConfirmationState {

    data class ShowDialog(
        val title: String
    ) : RemoveNumberConfirmationState()

    object Loading : RemoveNumberConfirmationState()

    data class Error(
        val error: String
    ) : RemoveNumberConfirmationState()

    object Dismiss: RemoveNumberConfirmationState()

    object Success : RemoveNumberConfirmationState()

}
