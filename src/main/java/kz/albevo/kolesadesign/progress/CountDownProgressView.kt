/*
 * Builds a horizontal ProgressBar and a centred TextView in code and drives both from one
 * CountDownTimer. start cancels any earlier timer and draws the full duration at once. Each tick
 * and the finish then redraw through showLeft. Detaching from the window cancels the timer, so it
 * stops updating the views.
 */
package kz.albevo.kolesadesign.progress

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * The bar runs from 0 to 1000, so one step is a thousandth of the duration.
 */
private const val PROGRESS_MAX = 1000
/**
 * Tick interval requested from CountDownTimer; the seconds and the bar update at most this often.
 */
private const val TICK_MILLIS = 100L
private const val SECOND_MILLIS = 1000L

/**
 * A progress ring that fills while the seconds left are counted down in its middle.
 */
class CountDownProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = PROGRESS_MAX
    }
    private val secondsText = TextView(context)
    private var timer: CountDownTimer? = null

    init {
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(secondsText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setProgressDrawableRes(@DrawableRes drawableRes: Int) {
        progressBar.progressDrawable = ContextCompat.getDrawable(context, drawableRes)
    }

    fun setTextColorRes(@ColorRes colorRes: Int) {
        secondsText.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Starts counting [durationMillis] down, replacing a running count; [onTimerEnd] runs at zero.
     */
    fun start(durationMillis: Long, onTimerEnd: (() -> Unit)?) {
        timer?.cancel()
        showLeft(durationMillis, durationMillis)
        timer = object : CountDownTimer(durationMillis, TICK_MILLIS) {
            override fun onTick(millisUntilFinished: Long) = showLeft(millisUntilFinished, durationMillis)

            override fun onFinish() {
                showLeft(0, durationMillis)
                onTimerEnd?.invoke()
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        super.onDetachedFromWindow()
    }

    private fun showLeft(leftMillis: Long, durationMillis: Long) {
        // Rounds up, so the text reaches 0 only at the end: 4001 ms shows 5, 4000 ms shows 4 and 1
        // ms shows 1.
        secondsText.text = ((leftMillis + SECOND_MILLIS - 1) / SECOND_MILLIS).toString()
        // Elapsed share scaled to 1000: for example, 2500 ms left of 10000 gives 7500*1000/10000 =
        // 750. A non-positive duration shows a full bar and avoids a division by zero.
        progressBar.progress =
            if (durationMillis <= 0) PROGRESS_MAX else ((durationMillis - leftMillis) * PROGRESS_MAX / durationMillis).toInt()
    }
}
