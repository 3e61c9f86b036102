/*
 * Shows the countdown view, colours its progress and text from the theme, and starts it for
 * timerDurationMills with onTimerEnd as its end callback.
 */
package kz.albevo.custom_snack_bar.state

import com.google.android.material.snackbar.BaseTransientBottomBar
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.view.SnackBarViewProvider
import kz.albevo.sdk.util.extension.view.show

data class CountDownTimerState(
    private val timerDurationMills: Long,
    private val onTimerEnd: (() -> Unit)?
) : State {
    override fun execute(
        snackBarColorTheme: SnackBarColorTheme,
        viewProvider: SnackBarViewProvider,
        snackBar: BaseTransientBottomBar<*>
    ) {
        viewProvider.countDownProgressView.apply {
            show()
            setProgressDrawableRes(snackBarColorTheme.countDownProgressBarColorRes)
            setTextColorRes(snackBarColorTheme.countDownProgressTextColorRes)
            // Started last, so the countdown runs with its colours already set.
            start(timerDurationMills, onTimerEnd)
        }
    }
}
