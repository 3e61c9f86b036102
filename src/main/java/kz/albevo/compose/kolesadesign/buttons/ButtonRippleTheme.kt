package kz.albevo.compose.kolesadesign.buttons

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Ripple theme driven by one fixed color rather than the surrounding content color.
 */
class ButtonRippleTheme(private val rippleColor: Color) : RippleTheme {

  @Composable
  override fun defaultColor(): Color =
      RippleTheme.defaultRippleColor(rippleColor, MaterialTheme.colors.isLight)

  /**
   * Both values follow MaterialTheme light or dark mode, so the ripple changes when the theme
   * switches.
   */
  @Composable
  override fun rippleAlpha(): RippleAlpha =
      RippleTheme.defaultRippleAlpha(rippleColor.copy(alpha = 0.88f), MaterialTheme.colors.isLight)
}
