/*
 * Converts a kilobyte or megabyte size into bytes, using 1024 per step.
 */
package kz.albevo.sdk.util

sealed class MemoryUnit(val byte: Long) {

    data class Kilobyte(private val value: Long) : MemoryUnit(value * 1024)
    data class Megabyte(private val value: Long) : MemoryUnit(value * 1024 * 1024)
}
