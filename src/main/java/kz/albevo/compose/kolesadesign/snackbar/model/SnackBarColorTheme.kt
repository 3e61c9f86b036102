/*
 * Defines four fixed snackbar color palettes. Each palette supplies the background, title,
 * description, action button and countdown progress colors. The factory reads these five
 * properties directly, so a new palette is added as another data object that sets all five.
 */
package kz.albevo.compose.kolesadesign.snackbar.model

import androidx.compose.ui.graphics.Color
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioBlackPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioGreen
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioGreyDarker
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioGreyLighter
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioRed
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextSecondary

sealed class SnackBarColorTheme(
    val bgColor: Color,
    val titleColor: Color,
    val descriptionColor: Color,
    val actionButtonColor: Color,
    val countDownProgressColor: Color,
) {

    /**
     * Dark grey background with white title and controls; only the description uses a lighter
     * grey, which keeps it secondary.
     */
    data object Grey : SnackBarColorTheme(
        bgColor = Color.torvilioGreyDarker,
        titleColor = Color.White,
        descriptionColor = Color.torvilioGreyLighter,
        actionButtonColor = Color.White,
        countDownProgressColor = Color.White,
    )

    /**
     * The only palette whose foreground colors are not white: the title and description use the
     * text colors, and the controls use the black primary.
     */
    data object White : SnackBarColorTheme(
        bgColor = Color.White,
        titleColor = Color.torvilioTextPrimary,
        descriptionColor = Color.torvilioTextSecondary,
        actionButtonColor = Color.torvilioBlackPrimary,
        countDownProgressColor = Color.torvilioBlackPrimary,
    )

    /**
     * Green and Red differ only in background, and all of their foreground colors are white.
     */
    data object Green : SnackBarColorTheme(
        bgColor = Color.torvilioGreen,
        titleColor = Color.White,
        descriptionColor = Color.White,
        actionButtonColor = Color.White,
        countDownProgressColor = Color.White,
    )

    data object Red : SnackBarColorTheme(
        bgColor = Color.torvilioRed,
        titleColor = Color.White,
        descriptionColor = Color.White,
        actionButtonColor = Color.White,
        countDownProgressColor = Color.White,
    )

}
