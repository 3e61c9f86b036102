package kz.albevo.compose.kolesadesign.buttons

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.RippleDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Ripple configuration driven by one fixed color rather than the surrounding content color.
 * Provided through LocalRippleConfiguration: RippleTheme and LocalRippleTheme are errors since
 * Compose Material 1.7.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ButtonRippleTheme(rippleColor: Color): RippleConfiguration =
    RippleConfiguration(
        color = RippleDefaults.rippleColor(rippleColor, MaterialTheme.colors.isLight),
        // Both values follow MaterialTheme light or dark mode, so the ripple changes when the
        // theme switches.
        rippleAlpha = RippleDefaults.rippleAlpha(rippleColor.copy(alpha = 0.88f), MaterialTheme.colors.isLight)
    )
