/*
 * Shows a live countdown on a TextView by prefixing its existing text with the remaining mm:ss and
 * a space. Once the expiration time has passed, the prefix becomes 00:00. The started timer is
 * kept in countdownTimer so that cancelCountdownTimer can stop it and drop the reference.
 */
package kz.albevo.message.conversation.messages_list.presentation.timer

import android.os.CountDownTimer
import android.widget.TextView
import java.util.Date
import java.util.concurrent.TimeUnit
import kz.albevo.sdk.util.extension.view.hideDrawables
import kz.albevo.sdk.util.extension.view.setDrawableStart

internal class CountdownTimerRenderDelegate {

    private var countdownTimer: CountDownTimer? = null

    fun setCountdownTimer(expirationAtDate: Date?, textView: TextView, countdownDrawableRes: Int) {
        // A null date means no countdown: the drawables are removed and the text is left as it is.
        if (expirationAtDate == null) {
            textView.hideDrawables()
            return
        }

        textView.setDrawableStart(countdownDrawableRes)

        // The text is captured once, so each tick prefixes the original text instead of adding to
        // the previous tick's output.
        val initialText = textView.text
        if (expirationAtDate.time < System.currentTimeMillis()) {
            textView.text = getCountdownFinishedText(initialText)
            return
        }

        val timeMillis = expirationAtDate.time - System.currentTimeMillis()

        // Ticks once per second, prefixing the original text with the remaining mm:ss
        countdownTimer = object : CountDownTimer(timeMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                textView.text = getCountdownTickText(millisUntilFinished, initialText)
            }

            override fun onFinish() {
                textView.text = getCountdownFinishedText(initialText)
            }
        }.apply { start() }
    }

    fun cancelCountdownTimer() {
        countdownTimer?.cancel()
        countdownTimer = null
    }

    internal fun getCountdownTickText(millisUntilFinished: Long, initialText: CharSequence): String {
        // Hours are dropped: 3,725,000 ms is 62 minutes, and 62 % 60 gives 2; it is also 3725
        // seconds, and 3725 % 60 gives 5, which renders as 02:05.
        val minutesFormatted = (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60)
        val secondsFormatted = (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60)
        return String.format("%02d:%02d", minutesFormatted, secondsFormatted) + " $initialText"
    }

    internal fun getCountdownFinishedText(initialText: CharSequence): String = "00:00 $initialText"
}
