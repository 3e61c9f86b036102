/*
 * Fixed map image size in pixels; the height rounds to 260.
 */
package kz.albevo.message.conversation.presentation.adapter

import kotlin.math.roundToInt

internal const val MAP_WIDTH_PX = 650

val MAP_HEIGHT_PX = 260.0.roundToInt()

