/*
 * Holds a time span as a count plus unit; spans compare by length in nanoseconds, so 1 SECONDS
 * ranks above 999 MILLISECONDS.
 */
package uz.avtoelon.localnotifications.domain.entities

import java.util.concurrent.TimeUnit

data class Delay(val value: Long, val measureUnit: TimeUnit) : Comparable<Delay> {
    override fun compareTo(other: Delay): Int {
        return measureUnit.toNanos(value).compareTo(other.measureUnit.toNanos(other.value))
    }
}
