/*
 * Draws a pill-shaped on/off switch whose round thumb slides between the two ends of a 44×26 dp
 * track. TorvilioSwitch turns the checked value into a pixel offset. Whenever checked changes, it
 * runs a squash, slide and restore animation on two Animatables, and it attaches click handling.
 * SwitchImpl reads those animated values as State to place and size the thumb, and it takes its
 * colors from TorvilioSwitchColors. Both functions share one interaction source, so a press caught
 * by the toggleable modifier makes SwitchImpl snap the thumb to its resting edge.
 */
package kz.albevo.compose.kolesadesign.toggle

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * The thumb always stays this wide; its height is this times the animated scale.
 */
val ThumbDiameter = 22.dp

private val SwitchWidth = 44.dp
private val SwitchHeight = 26.dp
/**
 * (26 − 22) / 2 = 2 dp, the gap above and below the thumb, which is also the unchecked offset from
 * the left.
 */
private val ThumbPadding = (SwitchHeight - ThumbDiameter) / 2
/**
 * (44 − 22) − 2 = 20 dp, the checked offset of the thumb's left edge, which leaves a 2 dp gap at
 * the right end (20 + 22 = 42).
 */
private val ThumbPathLength = (SwitchWidth - ThumbDiameter) - ThumbPadding

private const val ColorAnimationDuration = 230
/**
 * The three thumb phases together take 50 + 100 + 80 = 230 ms.
 */
private const val ScaleDownAnimationDuration = 50
private const val ScaleUpAnimationDuration = 80
private const val SlideAnimationDuration = 100

/**
 * <p>Switches toggle the state of a single item on or off.
 *
 * <p>If the [onCheckedChange] callback is null, then this switch will be disabled (not clickable),
 * regardless of if the [enabled] parameter is true or false.
 *
 */
@Composable
fun TorvilioSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    thumbContent: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    colors: TorvilioSwitchColors = TorvilioSwitchDefaults.colors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Converts the 2 dp and 20 dp offsets to pixels for the current density; at density 3 they
    // become 6f and 60f.
    val thumbPathBound = with(LocalDensity.current) {
        ThumbPadding.toPx() to ThumbPathLength.toPx()
    }
    val minBound = thumbPathBound.first
    val maxBound = thumbPathBound.second

    // Keyed on the bounds so that a density change maps to the new pixel values.
    val valueToOffset = remember(minBound, maxBound) {
        { value: Boolean -> if (value) maxBound else minBound }
    }
    // Not keyed, so the offset survives recomposition; starting at the target for the first
    // checked value means nothing animates on first display.
    val offset = remember { Animatable(valueToOffset(checked)) }
    val thumbScale = remember { Animatable(1f) }
    // Animations launched here keep running after the effect re-keys and are cancelled when the
    // switch leaves composition.
    val scope = rememberCoroutineScope()

    // Runs after every successful composition so the clamp follows the current density; only the
    // lower bound is set.
    SideEffect {
        offset.updateBounds(lowerBound = minBound)
    }

    // Re-runs each time checked changes; the targetValue check skips the first run, where the
    // Animatable already sits at its target.
    DisposableEffect(checked) {
        val newTarget = valueToOffset(checked)
        if (offset.targetValue != newTarget) {
            // If checked flips mid-sequence, the new coroutine's animateTo calls cancel the
            // running animation on the same Animatable, which ends the older sequence.
            scope.launch {
                thumbScale.animateTo(0.8f, tween(ScaleDownAnimationDuration))
                offset.animateTo(newTarget, tween(SlideAnimationDuration))
                thumbScale.animateTo(1f, tween(ScaleUpAnimationDuration))
            }
        }
        onDispose {}
    }

    // With a null callback the switch gets no click handling or switch role, but enabled still
    // picks the colors.
    val toggleableModifier =
        if (onCheckedChange != null) {
            // indication = null removes the default press visual; SwitchImpl shows the press
            // through interactionSource instead.
            Modifier.toggleable(
                value = checked,
                onValueChange = onCheckedChange,
                enabled = enabled,
                role = Role.Switch,
                interactionSource = interactionSource,
                indication = null
            )
        } else {
            Modifier
        }

    // wrapContentSize followed by requiredSize forces exactly 44×26 dp under any constraints,
    // centred in whatever larger space modifier gives.
    Box(
        modifier
            .then(toggleableModifier)
            .wrapContentSize(Alignment.Center)
            .requiredSize(SwitchWidth, SwitchHeight)
    ) {
        SwitchImpl(
            checked = checked,
            enabled = enabled,
            colors = colors,
            thumbValue = offset.asState(),
            thumbScale = thumbScale.asState(),
            thumbContent = thumbContent,
            interactionSource = interactionSource,
            thumbShape = CircleShape
        )
    }
}

/**
 * Draws the bordered track and the thumb; the thumb's pixel offset comes from the animation unless
 * pressed, and its height comes from thumbScale.
 */
@Composable
private fun BoxScope.SwitchImpl(
    checked: Boolean,
    enabled: Boolean,
    colors: TorvilioSwitchColors,
    thumbValue: State<Float>,
    thumbScale: State<Float>,
    thumbContent: (@Composable () -> Unit)?,
    interactionSource: InteractionSource,
    thumbShape: Shape
) {
    val trackColor = colors.trackColor(enabled, checked)
    val isPressed by interactionSource.collectIsPressedAsState()
    // While pressed, the thumb jumps to its final edge instead of following the animation
    val thumbValueOrPressed = if (isPressed) {
        // 2 dp equals ThumbPadding, so the pressed positions match the resting offsets of 2 dp and
        // 20 dp.
        with(LocalDensity.current) {
            (if (checked) ThumbPathLength else 2.dp).toPx()
        }
    } else {
        // Reading the value during composition makes every animation frame recompose this
        // function.
        thumbValue.value
    }

    // The border and fill share CircleShape, which rounds both ends of the 44×26 box.
    Box(
        Modifier
            .align(Alignment.Center)
            .width(SwitchWidth)
            .height(SwitchHeight)
            .border(
                width = 1.dp,
                color = colors.borderColor(enabled, checked).value,
                shape = CircleShape
            )
            .background(trackColor.value, CircleShape)
    ) {
        val thumbColor = colors.thumbColor(enabled, checked)
        // The size below keeps the width at 22 dp and scales only the height, so at 0.8 the thumb
        // becomes a 22 × 17.6 dp oval.
        Box(
            Modifier
                .align(Alignment.CenterStart)
                .offset {
                    // Measured from the track's left edge; y stays 0 because CenterStart already
                    // centres the thumb vertically.
                    IntOffset(
                        x = thumbValueOrPressed.roundToInt(),
                        y = 0
                    )
                }
                .requiredSize(ThumbDiameter, ThumbDiameter * thumbScale.value)
                .background(color = thumbColor.value, shape = thumbShape),
            contentAlignment = Alignment.Center
        ) {
            // The content color is provided only when there is thumb content, which is drawn
            // centred inside the thumb.
            if (thumbContent != null) {
                val iconColor = colors.iconColor(enabled, checked)
                CompositionLocalProvider(
                    LocalContentColor provides iconColor.value,
                    content = thumbContent
                )
            }
        }
    }
}
