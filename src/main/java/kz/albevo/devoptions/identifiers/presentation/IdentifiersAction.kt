/*
 * Holds the single UI action, which carries the text to place on the clipboard.
 */
package kz.albevo.devoptions.identifiers.presentation

sealed class IdentifiersAction {
    data class CopyToClipboard(val text: String) : IdentifiersAction()
}
