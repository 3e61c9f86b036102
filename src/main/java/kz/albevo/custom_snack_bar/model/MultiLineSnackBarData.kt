/*
 * Holds what a two-text snack bar needs: duration, title, description, color theme and icon
 * drawable.
 */
package kz.albevo.custom_snack_bar.model

import androidx.annotation.DrawableRes

data class MultiLineSnackBarData(
    val duration: SnackBarDuration,
    val title: String,
    val theme: SnackBarColorTheme,
    @DrawableRes val iconRes: Int,
    val description: String
) : SnackBarData()
