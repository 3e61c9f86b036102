/*
 * Closes an NPS view either at once or, for the Delay type, after a 2.5 s pause and a 500 ms
 * slide-down. Both paths end in closeDialog, which uses an NpsBottomDialog's own close or
 * otherwise makes the dialog view gone. The timer path posts back to the main view before it
 * touches any view.
 */
package kz.albevo.nps.presentation.common

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import java.util.Timer
import java.util.TimerTask
import kz.albevo.nps.presentation.bottomdialog.NpsBottomDialog
import kz.albevo.nps.presentation.model.NpsViewCloseType
import kz.albevo.sdk.util.extension.view.gone

private const val BASE_ANIMATION_DELTA_VALUE = 0.0f
private const val THANKS_VIEW_DIALOG_HEIGHT = 700
private const val NPS_DIALOG_CLOSE_DELAY = 2_500L
private const val NPS_DIALOG_ANIMATION_DURATION = 500L

internal class NpsViewCloseHandler(
    private val mainView: View,
    private val dialogView: View?,
    private val closeType: NpsViewCloseType
) {

    fun close() {
        dialogView?.apply {
            // This runs only when a dialog view exists, and it sets the main view's height to 700
            // px before either close path.
            mainView.layoutParams?.height = THANKS_VIEW_DIALOG_HEIGHT
        }
        when (closeType) {
            NpsViewCloseType.Normal -> closeDialog()
            NpsViewCloseType.Delay -> destroyViewAnimated()
        }
    }

    private fun destroyViewAnimated() {
        val hideAnimation = createTransitionAnimation()

        val timer = Timer(false)
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Cancelling inside the single task ends the non-daemon timer thread after this
                // one run.
                timer.cancel()
                // The TimerTask runs on the timer's own thread, so the view work is posted to the
                // main view's thread.
                mainView.post {
                    // A hidden dialog has nothing to animate, so the whole view is removed at once
                    if (dialogView?.visibility != View.VISIBLE) {
                        mainView.gone()
                    } else {
                        dialogView?.startAnimation(hideAnimation)
                    }
                }
            }
        }, NPS_DIALOG_CLOSE_DELAY)
    }

    private fun createTransitionAnimation(): Animation {

        return TranslateAnimation(
            BASE_ANIMATION_DELTA_VALUE,
            BASE_ANIMATION_DELTA_VALUE,
            BASE_ANIMATION_DELTA_VALUE,
            getToYDelta(dialogView?.height)
        ).apply {
            duration = NPS_DIALOG_ANIMATION_DURATION
            // This holds the dialog at its end position until clearAnimation resets it, after
            // closeDialog has run.
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    closeDialog()
                    dialogView?.clearAnimation()
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationStart(animation: Animation?) {

                }

            })
        }
    }

    private fun getToYDelta(height: Int?): Float {
        // A missing height gives 0, so nothing moves, but the animation still ends and closes the
        // dialog.
        return height?.toFloat() ?: 0f
    }

    private fun closeDialog() {
        (dialogView as? NpsBottomDialog)?.let { dialog ->
            dialog.closeDialog()
        } ?: dialogView?.gone()
    }

}
