/*
 * Returns the default time zone's current offset as text like "GMT+05:00".
 */
package kz.albevo.sdk.util

import java.text.SimpleDateFormat
import java.util.Locale

object TimeZoneUtil {
    fun getTimeZone(): String {
        val dateFormat = SimpleDateFormat("XXX", Locale.getDefault())
        val currentTime = System.currentTimeMillis()
        // Pattern XXX gives "Z" for a zero offset. It is rewritten so the result reads GMT+00:00.
        val offset = dateFormat.format(currentTime).let { if (it == "Z") "+00:00" else it }
        return "GMT$offset"
    }
}
