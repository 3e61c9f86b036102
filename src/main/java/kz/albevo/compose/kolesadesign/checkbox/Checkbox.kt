/*
 * Draws a 24dp toggleable checkbox entirely from a CheckboxState, which supplies the fill, border,
 * icon and enabled flag. The checked flag is derived from the state type. Fill and ripple colours
 * animate when the state changes. When checked, the icon slides in from the left while expanding
 * horizontally over 200 ms, and it fades out when unchecked. The composable keeps no toggle state
 * of its own: a tap only calls onValueChange, so the visuals change only after the caller passes a
 * new state.
 */
package kz.albevo.compose.kolesadesign.checkbox

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kz.albevo.compose.kolesadesign.checkbox.model.CheckboxState
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioGreyLighter
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTogglePressed

@Composable
fun Checkbox(
    modifier: Modifier = Modifier,
    state: CheckboxState,
    onValueChange: (Boolean) -> Unit
) {
    // Read here so the icon's enter offset below can convert dp to pixels.
    val density = LocalDensity.current
    val backgroundColor by animateColorAsState(
        state.backgroundColor,
        label = "backgroundColor"
    )
    // Unchecked gets Color.Unspecified, which lets the ripple fall back to its default colour;
    // every other state uses the pressed toggle colour.
    val rippleColor by animateColorAsState(
        if (state is CheckboxState.Unchecked) Color.Unspecified else Color.torvilioTogglePressed,
        label = "rippleColor"
    )
    // Every state type other than Unchecked counts as checked.
    val checked = state !is CheckboxState.Unchecked
    // Remembered so the same source survives recomposition and press events keep reaching the
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Unbounded, with a 20dp radius (40dp across), so the ripple spreads past the 24dp box.
    val indication = ripple(bounded = false, radius = 20.dp, color = rippleColor)
    // The outer 24dp box is the touch target. The 3dp padding after toggleable leaves 24 - 2*3 =
    // 18dp inside, matching the container size.
    Box(
        modifier = modifier
            .size(CHECKBOX_SIZE.dp)
            .toggleable(
                value = checked,
                interactionSource = interactionSource,
                indication = indication,
                enabled = state.isEnabled,
                onValueChange = { onValueChange(it) }
            )
            .padding(3.dp),
        contentAlignment = Alignment.Center
    ) {
        // The fill animates, but the border colour switches instantly because it is read straight
        // from the state.
        Box(
            modifier = Modifier
                .size(CHECKBOX_CONTAINER_SIZE.dp)
                .background(backgroundColor, RoundedCornerShape(4.dp))
                .border(1.dp, state.borderColor, RoundedCornerShape(4.dp))
                .padding(3.dp),
        )
        AnimatedVisibility(
            checked, enter = slideInHorizontally(
                animationSpec = tween(DURATION),
                initialOffsetX = { with(density) { -12.dp.roundToPx() } },
            ) + expandHorizontally(
                animationSpec = tween(DURATION),
                expandFrom = Alignment.Start,
            ),
            exit = fadeOut(),
        ) {
            // With a null iconRes nothing is drawn, even while checked.
            state.iconRes?.let { iconRes ->
                Icon(
                    painterResource(iconRes), contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = if (state.isEnabled) Color.White else Color.torvilioGreyLighter
                )
            }
        }
    }
}

/**
 * Sizes are in dp.
 */
private const val CHECKBOX_CONTAINER_SIZE = 18f
private const val CHECKBOX_SIZE = 24f
/**
 * Milliseconds, used by both enter animations; the fade-out keeps its default timing.
 */
private const val DURATION = 200
