/*
 * Gives any composable a moving light band over its background to show loading. Its size is read
 * after layout and kept in remembered state. An infinite transition moves the gradient's start x
 * from minus twice the width to plus twice the width every 2000 ms, then restarts. Writing a new
 * size causes a recomposition, and that feeds new animation bounds and gradient ends.
 */
package kz.albevo.compose.kolesadesign.utils

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioWhiteDarkest

private const val ANIMATION_DURATION_IN_MILLIS = 2000
private const val ANIMATION_LABEL = "shimmer_effect_animation"

fun Modifier.shimmerEffect(): Modifier = composed {

    // Starts at zero, so until the first layout both animation bounds and the gradient span are 0
    // and nothing moves.
    var sizeState by remember { mutableStateOf(IntSize.Zero) }

    val transition = rememberInfiniteTransition(
        label = ANIMATION_LABEL
    )

    // For a width of 100 px this runs from -200 to 200, so the band starts and ends fully outside
    // the element.
    val startOffsetX by transition.animateFloat(
        initialValue = -2 * sizeState.width.toFloat(),
        targetValue = 2 * sizeState.width.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = ANIMATION_DURATION_IN_MILLIS
            )
        ),
        label = ANIMATION_LABEL
    )
    // The white stop sits between two dark stops, which gives a bright stripe. The stripe spans
    // one width along x and the full height, so it runs on a diagonal.
    background(
        brush = Brush.linearGradient(
            colors = listOf<Color>(
                Color.torvilioWhiteDarkest,
                Color.White,
                Color.torvilioWhiteDarkest
            ),
            start = Offset(startOffsetX, 0f),
            end = Offset(
                startOffsetX + sizeState.width.toFloat(),
                sizeState.height.toFloat()
            )
        )
    ).onGloballyPositioned {
        // Fires after every layout. The state only changes, and so only recomposes, when the size
        // differs.
        sizeState = it.size
    }
}


@Preview(showBackground = true)
@Composable
private fun ShimmerEffectPreview() {
    Box(
        modifier = Modifier
            .size(100.dp)
            .clip(CircleShape)
            .shimmerEffect()
    )
}
