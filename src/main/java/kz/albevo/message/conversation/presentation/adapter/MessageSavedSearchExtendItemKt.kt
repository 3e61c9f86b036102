@file:JvmName("MessageSavedSearchExtendItemKt")

package kz.albevo.message.conversation.presentation.adapter

import kz.albevo.message.R

private const val NOT_CLICKABLE = false
/**
 * These are resource IDs, not resolved values; the corner radius is turned into a dimension
 * through getDimension.
 */
val DEFAULT_CORNER_RADIUS = R.dimen.items_message_corner_small
val DEFAULT_BORDER_COLOR = R.color.message_button_stroke
val DEFAULT_DISABLED_BACKGROUND_COLOR =
    R.color.message_saved_searches_message_button_disabled_background_color
val DEFAULT_DISABLED_TEXT_COLOR = R.color.message_text_secondary_color
