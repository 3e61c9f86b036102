/*
 * Delegates to the worker's scheduler; by default it schedules a repeating run with no delay.
 */
package kz.albevo.pingator

import android.content.Context
import kz.albevo.pingator.data.PingatorWorker

class PingatorController {

    fun enqueuePingatorWorker(context: Context, isRepeating: Boolean = true, initialDelay: Long = 0) {
        PingatorWorker.enqueuePingatorWorker(context, isRepeating, initialDelay)
    }
}
