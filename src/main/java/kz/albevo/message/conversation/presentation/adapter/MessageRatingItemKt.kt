/*
 * Constants for MessageRatingItem: the single-row size and each button's layout weight.
 */
@file:JvmName("MessageRatingItemKt")

package kz.albevo.message.conversation.presentation.adapter

internal const val ONE_ITEM_SIZE = 1
internal const val HORIZONTAL_BUTTON_WEIGHT = 1f
