package kz.albevo.message.conversation.presentation.adapter

import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * The caller passes the sent and read icons, so each item chooses its own.
 */
interface MessageTimeDelegate {
    fun bind(textView: TextView, @DrawableRes sendRes: Int, @DrawableRes readRes: Int)
}
