/*
 * Contract for binding a message time view, given sent-status and read-status drawable resources.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.widget.TextView
import androidx.annotation.DrawableRes

interface MessageTimeDelegate {
    fun bind(timeView: TextView, @DrawableRes deliveryStatusIconRes: Int, @DrawableRes readStatusIconRes: Int)
}
