/*
 * Describes a one-line snack bar with no icon, an action button with its click callback, and a
 * countdown timer with its length in milliseconds and end callback.
 */
package kz.albevo.custom_snack_bar.model

data class SingleLineWithTimerActionSnackBarData(
    val duration: SnackBarDuration,
    val title: String,
    val theme: SnackBarColorTheme,

    // Action button data
    val actionButtonText: String,
    val onActionButtonClick: () -> Unit,

    // Count down timer data
    val timerDurationMills: Long,
    val onTimerEnd: () -> Unit
) : SnackBarData()
