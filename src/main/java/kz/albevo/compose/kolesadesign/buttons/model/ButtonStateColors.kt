/*
 * Holds a button's colors; unset ones fall back to foreground or background.
 */
package kz.albevo.compose.kolesadesign.buttons.model

import androidx.compose.ui.graphics.Color

data class ButtonStateColors(
    val background: Color,
    val foreground: Color,
    val pressed: Color = foreground,
    val secondaryForeground: Color = foreground,
    val border: Color = background
) {
    /**
     * Computed once at construction, so it is true only when a border different from the
     * background is passed.
     */
    val hasBorder: Boolean = border != background
}
