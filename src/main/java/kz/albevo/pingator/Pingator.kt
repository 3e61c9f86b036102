/*
 * Is the single ping entry point; the flag selects repeating or one-time mode.
 */
package kz.albevo.pingator

import android.content.Context

interface Pingator {
    fun startPing(isRepeating: Boolean, context: Context)
}
