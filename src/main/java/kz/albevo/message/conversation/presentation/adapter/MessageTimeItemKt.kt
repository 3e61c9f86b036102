/*
 * Shared constants naming the sent and read status drawables that MessageTimeItem shows.
 */
package kz.albevo.message.conversation.presentation.adapter

import androidx.annotation.DrawableRes
import kz.albevo.message.R

@DrawableRes
internal val STATUS_SEND = R.drawable.ic_conversation_item_status_send

@DrawableRes
internal val STATUS_READ = R.drawable.ic_conversation_item_status_read
