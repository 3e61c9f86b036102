package kz.albevo.compose.kolesadesign.snackbar.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioGreyDarker
import kz.albevo.compose.kolesadesign.snackbar.TorvilioSnackbarDuration

/**
 * Only the title is required; duration defaults to Short, the background to Torvilio grey-darker,
 * and the other parts to null.
 */
data class SnackBarUiState(
    val title: SnackBarTextUiState,
    val duration: TorvilioSnackbarDuration = TorvilioSnackbarDuration.Short,
    val backgroundColor: Color = Color.torvilioGreyDarker,
    val description: SnackBarTextUiState? = null,
    val action: SnackBarActionUiState? = null,
    val countDownTimerUiState: SnackBarCountDownTimerUiState? = null,
    @DrawableRes val iconRes: Int? = null,
)
