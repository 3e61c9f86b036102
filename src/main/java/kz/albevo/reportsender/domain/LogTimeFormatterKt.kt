/*
 * A 24-hour time followed by day and month, with no year.
 */
package kz.albevo.reportsender.domain

internal const val TIME_PATTERN = "HH:mm:ss dd.MM"
