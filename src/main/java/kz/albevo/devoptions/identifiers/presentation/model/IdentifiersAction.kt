/*
 * Defines the two one-off actions the identifiers screen emits.
 */
package kz.albevo.devoptions.identifiers.presentation.model

sealed class IdentifiersAction {
    data object Back : IdentifiersAction()

    data class CopyToClipboard(val text: String) : IdentifiersAction()
}
