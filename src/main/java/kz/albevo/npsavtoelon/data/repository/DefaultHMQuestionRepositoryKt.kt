/*
 * Defines the marker for an unset timestamp and converts a count of days, hours or minutes to
 * whole milliseconds.
 */
@file:JvmName("DefaultHMQuestionRepositoryKt")

package kz.albevo.npsavtoelon.data.repository

import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal const val EMPTY_TIME_VALUE = -1L

internal fun Long.asMilliseconds(durationUnit: DurationUnit): Long {
    return this.toDuration(durationUnit).inWholeMilliseconds
}
