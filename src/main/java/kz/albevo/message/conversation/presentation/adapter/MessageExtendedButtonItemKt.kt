package kz.albevo.message.conversation.presentation.adapter

import android.graphics.Color

/**
 * Used when the component style gives no background color.
 */
internal const val DEFAULT_BACKGROUND_COLOR = Color.WHITE
internal const val CORNER_RADIUS = 4f
internal const val STROKE_WIDTH = 1
