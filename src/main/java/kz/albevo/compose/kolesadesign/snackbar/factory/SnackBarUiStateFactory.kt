/*
 * Builds a SnackBarUiState from plain strings, callbacks and one SnackBarColorTheme. The title is
 * always wrapped, while the description, action and countdown timer each become null when their
 * input is missing. Every color is read from the chosen theme, so one theme choice colors every
 * part. The icon and duration are passed through unchanged.
 */
package kz.albevo.compose.kolesadesign.snackbar.factory

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import kz.albevo.compose.kolesadesign.snackbar.TorvilioSnackbarDuration
import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarActionUiState
import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarColorTheme
import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarCountDownTimerUiState
import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarTextUiState
import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarUiState

class SnackBarUiStateFactory {

    /**
     * Only title is required, so with the defaults the result is a grey, short snackbar that shows
     * just the title.
     */
    fun getSnackBarUiState(
        title: String,
        theme: SnackBarColorTheme = SnackBarColorTheme.Grey,
        duration: TorvilioSnackbarDuration = TorvilioSnackbarDuration.Short,
        description: String? = null,
        actionText: String? = null,
        onActionClick: (() -> Unit)? = null,
        timerDurationMills: Int? = null,
        onTimerEnd: (() -> Unit)? = null,
        @DrawableRes iconRes: Int? = null,
        shouldDismissOnActionClick: Boolean = true,
    ): SnackBarUiState {
        val bgColor = theme.bgColor
        val titleUiState = SnackBarTextUiState(
            text = title,
            color = theme.titleColor,
        )
        val descriptionUiState = description.getTextUiState(
            color = theme.descriptionColor,
        )
        // An action button is built only when both actionText and onActionClick are non-null; text
        // alone, or a callback alone, gives no action.
        val actionUiState = actionText.getActionUiState(
            onActionClick = onActionClick,
            shouldDismissOnActionClick = shouldDismissOnActionClick,
            color = theme.actionButtonColor,
        )
        // A timer is built for any non-null duration even when onTimerEnd is null, so the
        // countdown can run without an end callback.
        val countDownTimerUiState = timerDurationMills.getCountDownTimerUiState(
            onTimerEnd = onTimerEnd,
            color = theme.countDownProgressColor,
        )
        return SnackBarUiState(
            backgroundColor = bgColor,
            title = titleUiState,
            description = descriptionUiState,
            action = actionUiState,
            countDownTimerUiState = countDownTimerUiState,
            iconRes = iconRes,
            duration = duration,
        )
    }

    private fun String?.getTextUiState(
        color: Color,
    ): SnackBarTextUiState? {
        // Null text maps to null, so description = null leaves the snackbar with no description
        // line.
        return this?.let {
            SnackBarTextUiState(
                text = it,
                color = color,
            )
        }
    }

    private fun String?.getActionUiState(
        onActionClick: (() -> Unit)?,
        shouldDismissOnActionClick: Boolean,
        color: Color,
    ): SnackBarActionUiState? {
        return this?.let {
            // Inside this inner let, it is the callback, while this still refers to the action
            // text.
            onActionClick?.let {
                SnackBarActionUiState(
                    text = this,
                    color = color,
                    shouldDismissOnActionClick = shouldDismissOnActionClick,
                    onClick = onActionClick,
                )
            }
        }
    }

    private fun Int?.getCountDownTimerUiState(
        onTimerEnd: (() -> Unit)?,
        color: Color,
    ): SnackBarCountDownTimerUiState? {
        return this?.let {
            SnackBarCountDownTimerUiState(
                timerDurationMills = it,
                onTimerEnd = onTimerEnd,
                color = color,
            )
        }
    }

}
