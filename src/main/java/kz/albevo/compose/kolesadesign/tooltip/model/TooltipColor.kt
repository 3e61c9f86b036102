/*
 * Defines three fixed tooltip color schemes, each pairing a background with text and close-icon
 * colors.
 */
package kz.albevo.compose.kolesadesign.tooltip.model

import androidx.compose.ui.graphics.Color
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioBlackPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioGrayPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary

/**
 * Being sealed, it makes a when over these three objects exhaustive without an else branch.
 */
sealed interface TooltipColor {
    val backgroundColor: Color
    val textColor: Color
    val closeIconColor: Color

    data object Black: TooltipColor {
        override val backgroundColor: Color = Color.torvilioBlackPrimary
        override val textColor: Color = Color.White
        override val closeIconColor: Color = Color.White
    }

    data object Blue: TooltipColor {
        override val backgroundColor: Color = Color.torvilioPrimaryBlue
        override val textColor: Color = Color.White
        override val closeIconColor: Color = Color.White
    }

    /**
     * Text and close icon take theme colors rather than white, since white on this white
     * background would not show.
     */
    data object White: TooltipColor {
        override val backgroundColor: Color = Color.White
        override val textColor: Color = Color.torvilioTextPrimary
        override val closeIconColor: Color = Color.torvilioGrayPrimary
    }
}
