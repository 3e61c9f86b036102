/*
 * Supplies the current wall-clock time in milliseconds since the Unix epoch.
 */
package kz.albevo.utils

fun currentTimeInMillis(): Long = System.currentTimeMillis()
