/*
 * Holds one toolbar action button's settings. `ToolbarView` setters find entries by `buttonType`
 * and swap in copies, so all entries sharing a type change together.
 */
package kz.albevo.compose.kolesadesign.toolbar.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue

data class ToolbarActionButtonState(
    val buttonType: ToolbarButtonType = ToolbarButtonType.Default,
    @DrawableRes val iconResId: Int? = null,
    val contentColor: Color = Color.torvilioPrimaryBlue,
    val text: String? = null,
    val contentDescription: String? = null,
    val onClick: () -> Unit,
    var isVisible: Boolean = true,
    var isEnabled: Boolean = true,
)
