package kz.albevo.audioplayer.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Runs an action on the main thread every interval until stopped; starting again replaces the
 * running action.
 */
internal class CoroutineTimer(private val context: CoroutineContext = Dispatchers.Main) {

    private var job: Job? = null

    fun start(intervalMs: Long, action: () -> Unit) {
        stop()
        job = CoroutineScope(context).launch {
            while (isActive) {
                action()
                delay(intervalMs)
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }
}
