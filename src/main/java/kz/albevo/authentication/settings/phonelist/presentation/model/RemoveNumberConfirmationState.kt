/*
 * Remove-number confirmation steps: hidden, dialog with title and text, loading, success, or
 * failure with a message string.
 */
package kz.albevo.authentication.settings.phonelist.presentation.model

sealed class RemoveNumberConfirmationState {
    internal object Dismiss: RemoveNumberConfirmationState()
    internal data class ShowDialog(val title: String, val text: String): RemoveNumberConfirmationState()
    internal object Loading: RemoveNumberConfirmationState()
    internal object Success: RemoveNumberConfirmationState()
    internal data class Error(val error: String) : RemoveNumberConfirmationState()
}
