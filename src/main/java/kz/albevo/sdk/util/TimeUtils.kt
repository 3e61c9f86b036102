/*
 * Declares calendar checks on millisecond timestamps, an expiry test against a period, and
 * formatting of the date one year after a given time.
 */
package kz.albevo.sdk.util

interface TimeUtils {
    fun isToday(timestamp: Long): Boolean
    fun isYesterday(timestamp: Long): Boolean
    fun isSameYear(timestamp: Long, anotherTimestamp: Long): Boolean
    fun isSameWeek(timestamp: Long, anotherTimestamp: Long): Boolean
    fun isSameDay(timestamp: Long, anotherTimestamp: Long): Boolean
    fun getNextYearDate(timeMillis: Long): String

    fun isDateExpired(timestamp: Long, expirationPeriod: Long): Boolean

    /**
     * The reference time defaults to the system clock, and callers may pass a fixed value instead.
     */
    fun isCurrentYear(timestamp: Long, currentTimestamp: Long = System.currentTimeMillis()): Boolean
}
