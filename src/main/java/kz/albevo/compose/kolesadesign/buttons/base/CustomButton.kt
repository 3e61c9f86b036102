/*
 * Draws a Material-style button as a clickable Surface around a centred Row, so callers get
 * Material colours, elevation and button text style without a minimum size. The colour set is read
 * for the enabled flag. The Surface gets the content colour at full opacity, while that colour's
 * alpha is passed down through LocalContentAlpha. Elevation depends on both enabled and the
 * interaction source that the Surface also uses, so pressing the button can change its elevation.
 */
package kz.albevo.compose.kolesadesign.buttons.base

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * Material Button without its minimum size, so the button is exactly as large as its content and
 * padding.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CustomButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit
) {
    // Read once and used twice: its RGB goes to the Surface and its alpha goes to
    // LocalContentAlpha below.
    val contentColor = colors.contentColor(enabled).value
    // This Surface overload with onClick is the experimental Material API opted into above. The
    // explicit Button role keeps accessibility services announcing it as a button.
    Surface(
        onClick = onClick,
        modifier = modifier.semantics { role = Role.Button },
        enabled = enabled,
        shape = shape,
        color = colors.backgroundColor(enabled).value,
        contentColor = contentColor.copy(alpha = 1f),
        border = border,
        elevation = elevation?.elevation(enabled, interactionSource)?.value ?: 0.dp,
        interactionSource = interactionSource
    ) {
        // Restores the colour's own alpha to the content. For example, a disabled content colour
        // with alpha 0.38 becomes an opaque Surface content colour plus LocalContentAlpha 0.38.
        CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
            // Text in the content uses the theme's button typography unless its own style
            // overrides it.
            ProvideTextStyle(value = MaterialTheme.typography.button) {
                // Only contentPadding sizes the button, so empty content gives a button exactly
                // the size of its padding.
                Row(
                    Modifier.padding(contentPadding),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    content = content
                )
            }
        }
    }
}
