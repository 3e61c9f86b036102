/*
 * Text button state: hidden, or visible showing the given text.
 */
package kz.albevo.kolesadesign.toolbar.buttons

sealed class TextButtonState {
    object HideButton : TextButtonState()
    data class VisibleButton(val text: String) : TextButtonState()
}
