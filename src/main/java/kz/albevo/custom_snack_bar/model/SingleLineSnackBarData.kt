/*
 * Holds the duration, title, color theme and icon drawable for a one-line snack bar.
 */
package kz.albevo.custom_snack_bar.model

import androidx.annotation.DrawableRes

data class SingleLineSnackBarData(
    val duration: SnackBarDuration,
    val title: String,
    val theme: SnackBarColorTheme,
    @DrawableRes val iconRes: Int
) : SnackBarData()
