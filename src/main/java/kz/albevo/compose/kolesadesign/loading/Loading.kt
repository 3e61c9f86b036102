/*
 * Shows an endlessly looping Lottie progress animation from a raw resource, tinted in one color.
 * The composition is loaded, a color-filter override is built and wrapped into a property set, and
 * both go to the animation call; the color defaults to the primary blue.
 */
package kz.albevo.compose.kolesadesign.loading

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.airbnb.lottie.value.LottieFrameInfo

import kz.albevo.compose.kolesadesign.R
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue

@Composable
fun Loading(
    modifier: Modifier = Modifier,
    color: Color = Color.torvilioPrimaryBlue,
) {
    // The result's value stays null until the raw resource has been loaded.
    val compositionResult = rememberLottieComposition(
        LottieCompositionSpec.RawRes(
            R.raw.progress_bar_animation
        )
    )

    // The "**" key path matches every layer, and SRC_ATOP keeps each layer's own alpha while
    // painting it in the given color, so the shapes are recolored without changing their outlines.
    // The frame info is ignored, so every frame gets the same color.
    val dynamicProperty = rememberLottieDynamicProperty(
        property = LottieProperty.COLOR_FILTER,
        keyPath = *arrayOf("**"),
        callback = { _: LottieFrameInfo<ColorFilter> ->
            PorterDuffColorFilter(
                /* color = */ color.toArgb(),
                /* mode = */ PorterDuff.Mode.SRC_ATOP,
            )
        },
    )

    val dynamicProperties = rememberLottieDynamicProperties(
        dynamicProperty
    )

    LottieAnimation(
        composition = compositionResult.value,
        modifier = modifier,
        iterations = Int.MAX_VALUE,
        dynamicProperties = dynamicProperties,
    )
}
