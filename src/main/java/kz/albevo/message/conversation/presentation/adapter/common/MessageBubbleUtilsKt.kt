/*
 * Holds the three-minute window within which neighbouring messages count as near.
 */
@file:JvmName("MessageBubbleUtilsKt")

package kz.albevo.message.conversation.presentation.adapter.common

import java.util.concurrent.TimeUnit

private const val INVALID_INDEX = -1

internal val SMALL_TIME_DIFFERENCE_MS = TimeUnit.MINUTES.toMillis(3)
