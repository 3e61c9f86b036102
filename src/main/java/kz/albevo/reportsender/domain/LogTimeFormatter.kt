/*
 * Turns epoch milliseconds into a short time string in the device's default time zone.
 */
package kz.albevo.reportsender.domain

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class LogTimeFormatter {

    internal fun getFormattedTime(epicTimeInMillis: Long): String {
        // A new formatter is built on each call.
        val formatter = SimpleDateFormat(TIME_PATTERN)
        formatter.timeZone = TimeZone.getDefault()
        return formatter.format(Date(epicTimeInMillis))
    }
}
