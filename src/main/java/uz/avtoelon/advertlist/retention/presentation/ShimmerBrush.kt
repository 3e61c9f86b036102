/*
 * Builds a shimmer Brush for placeholders. When enabled, an infinitely restarting 1.5-second
 * animation moves the gradient's end point along x from 0 to targetValue. Reading the animated
 * value makes callers recompose as it changes. When disabled, it returns a fully transparent
 * gradient.
 */
package uz.avtoelon.advertlist.retention.presentation

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun ShimmerBrush(
    enabled: Boolean = true,
    targetValue: Float = 1000f
): Brush {
    // The transition is created only inside this branch, so toggling enabled drops it from
    // composition, and on re-enable it restarts from 0.
    return if (enabled) {
        val shimmerColors = listOf(
            Color.LightGray.copy(alpha = 0.8f),
            Color.LightGray.copy(alpha = 0.6f),
            Color.LightGray.copy(alpha = 0.8f)
        )

        val transition = rememberInfiniteTransition(label = "InfiniteTransition")

        val translateAnimation = transition.animateFloat(
            initialValue = 0f,
            targetValue = targetValue,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1500
                ),
                repeatMode = RepeatMode.Restart
            ), label = "FloatAnimation"
        )

        return Brush.linearGradient(
            colors = shimmerColors,
            start = Offset.Zero,
            end = Offset(x = translateAnimation.value, y = 0f)
        )
    } else {
        Brush.linearGradient(
            colors = listOf(Color.Transparent, Color.Transparent),
            start = Offset.Zero,
            end = Offset.Zero
        )
    }
}
