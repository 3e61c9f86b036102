@file:JvmName("MessageActionButtonItemKt")

package kz.albevo.message.conversation.presentation.adapter

import androidx.annotation.DimenRes
import kz.albevo.message.R

/**
 * A raw stroke width shared by item backgrounds. It is passed without dp conversion.
 */
internal const val DEFAULT_STROKE_WIDTH = 2

/**
 * Resolved through a Context at bind time, so the radius follows the current resources.
 */
@DimenRes
internal val CORNER_RADIUS_RES_ID = R.dimen.items_message_corner_small
