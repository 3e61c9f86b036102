@file:JvmName("MessageActionButtonItemKt")

package kz.albevo.message.conversation.presentation.adapter

import androidx.annotation.DimenRes
import kz.albevo.message.R


/**
 * Resolved through a Context at bind time, so the radius follows the current resources.
 */
@DimenRes
internal val CORNER_RADIUS_RES_ID = R.dimen.items_message_corner_small
