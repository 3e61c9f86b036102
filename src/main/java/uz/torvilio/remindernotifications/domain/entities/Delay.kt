/*
 * An amount of time: a count paired with the TimeUnit it is measured in.
 */
package uz.torvilio.remindernotifications.domain.entities

import java.util.concurrent.TimeUnit

data class Delay(
    val value: Long,
    val measureUnit: TimeUnit
)
