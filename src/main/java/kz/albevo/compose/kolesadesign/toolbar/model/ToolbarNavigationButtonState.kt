/*
 * Describes the toolbar navigation button, where only the icon and click handler are required.
 * `@JvmOverloads` gives Java callers constructors that omit the trailing defaulted parameters.
 */
package kz.albevo.compose.kolesadesign.toolbar.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue

data class ToolbarNavigationButtonState @JvmOverloads constructor(
    @DrawableRes val iconResId: Int,
    val onClick: () -> Unit,
    val contentDescription: String? = null,
    val contentColor: Color = Color.torvilioPrimaryBlue,
)
