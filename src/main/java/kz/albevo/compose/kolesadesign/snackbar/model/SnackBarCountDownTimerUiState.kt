/*
 * Describes a snackbar countdown: its duration, its progress color and an optional end callback.
 */
package kz.albevo.compose.kolesadesign.snackbar.model

import androidx.compose.ui.graphics.Color

data class SnackBarCountDownTimerUiState(
    val timerDurationMills: Int,
    val onTimerEnd: (() -> Unit)? = null,
    val color: Color,
)
