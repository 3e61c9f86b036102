@file:JvmName("MessageInfoBlockItemKt")

package kz.albevo.message.conversation.presentation.adapter

import android.graphics.Color

/**
 * Used when the component style gives no background colour.
 */
internal const val DEFAULT_BACKGROUND_COLOR = Color.WHITE
internal const val ROGUE_ICON_NAME = "rogue_icon.png"
/**
 * Passed unchanged to BackgroundColorDrawableFactory as the stroke width.
 */
internal const val STROKE_WIDTH = 1
