/*
 * Pairs a label's background color with a tint color and provides five preset pairs in the
 * companion object.
 */
package kz.albevo.compose.kolesadesign.label

import androidx.compose.ui.graphics.Color
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioBlackPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioGreen
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryYellow
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioRed
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.yellowLight

/**
 * As a data class, two instances with equal colors compare equal, and copy can derive a variant,
 * for example yellow.copy(tintColor = Color.White).
 */
data class LabelColor(
    val backgroundColor: Color,
    val tintColor: Color
) {
    /**
     * Yellow and YellowLight pair with torvilioTextPrimary as the tint, while Black, Green and Red
     * pair with white.
     */
    companion object {
        val yellow = LabelColor(
            backgroundColor = Color.torvilioPrimaryYellow,
            tintColor = Color.torvilioTextPrimary
        )

        /**
         * Has the same tint as yellow, so only the background differs.
         */
        val yellowLight = LabelColor(
            backgroundColor = Color.yellowLight,
            tintColor = Color.torvilioTextPrimary
        )

        /**
         * Color.White comes from Compose itself rather than from the project's color extensions.
         */
        val black = LabelColor(
            backgroundColor = Color.torvilioBlackPrimary,
            tintColor = Color.White
        )

        val green = LabelColor(
            backgroundColor = Color.torvilioGreen,
            tintColor = Color.White
        )

        val red = LabelColor(
            backgroundColor = Color.torvilioRed,
            tintColor = Color.White
        )
    }
}
