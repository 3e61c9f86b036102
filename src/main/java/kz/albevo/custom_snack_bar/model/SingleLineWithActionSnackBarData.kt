/*
 * Adds an action label and the callback for that action to a one-line snack bar's title, icon,
 * theme and duration.
 */
package kz.albevo.custom_snack_bar.model

import androidx.annotation.DrawableRes

data class SingleLineWithActionSnackBarData(
    val duration: SnackBarDuration,
    val title: String,
    val theme: SnackBarColorTheme,
    @DrawableRes val iconRes: Int,
    val actionText: String,
    val actionBlock: () -> Unit
) : SnackBarData()
