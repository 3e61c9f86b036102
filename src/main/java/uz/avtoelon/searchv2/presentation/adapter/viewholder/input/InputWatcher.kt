/*
 * Each edit cancels the pending callback and schedules a new one, and finish cancels whatever is
 * still scheduled.
 */
package uz.avtoelon.searchv2.presentation.adapter.viewholder.input

import android.os.Handler
import android.text.Editable
import kz.albevo.kolesadesign.utils.base.BaseTextWatcher

private const val DELAY_MILLIS = 100L

class InputWatcher(private val onValueChanged: (String) -> Unit) : BaseTextWatcher() {

    var runnable: Runnable? = null
    /**
     * The no-argument Handler uses the creating thread's Looper, so callbacks run on that thread.
     */
    val handler: Handler = Handler()

    // Debounces input: only the last change within DELAY_MILLIS is reported.
    override fun afterTextChanged(s: Editable?) {
        if (s == null) return
        runnable?.let { handler.removeCallbacks(it) }

        val runnable = Runnable {
            // The text is read when the callback runs, 100 ms after the last edit.
            onValueChanged(s.toString())
        }
        this.runnable = runnable

        handler.postDelayed(runnable, DELAY_MILLIS)
    }

    fun finish() {
        runnable?.let { handler.removeCallbacks(it) }
    }
}
