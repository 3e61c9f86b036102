package kz.albevo.utils

/**
 * Wall-clock milliseconds since the Unix epoch; can jump if the system clock changes.
 */
actual fun currentTimeInMillis(): Long = System.currentTimeMillis()
