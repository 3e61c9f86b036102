/*
 * Renders a message's creation time and send status onto one TextView. bind first writes the time,
 * then sets a right-hand compound drawable chosen from the read flag; incoming messages get no
 * icon.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.widget.TextView
import androidx.annotation.DrawableRes
import java.text.SimpleDateFormat
import java.util.Locale
import kz.albevo.message.domain.model.message.ServerMessage

class DefaultMessageTimeDelegate(private val serverMessage: ServerMessage) : MessageTimeDelegate {

    /**
     * The hour has no leading zero, so 09:05 prints as "9:05" and 14:30 as "14:30"; the locale is
     * read once, when the delegate is built.
     */
    private val simpleDateFormat = SimpleDateFormat("H:mm", Locale.getDefault())

    override fun bind(textView: TextView, @DrawableRes sendRes: Int, @DrawableRes readRes: Int) {
        textView.text = getTimeText()
        setReadStatus(textView, sendRes, readRes)
    }

    private fun getTimeText(): String {
        // A message without a creation date shows empty text instead of a time.
        val createdAt = serverMessage.createdAtDate ?: return ""
        return simpleDateFormat.format(createdAt)
    }

    private fun setReadStatus(textView: TextView, @DrawableRes sendRes: Int, @DrawableRes readRes: Int) {
        // Status icons are only for the user's own messages. Incoming ones clear any status
        // icon and return.
        if (serverMessage.isOther) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            return
        }

        // A read message shows readRes; any other own message shows sendRes.
        val drawableRes = if (serverMessage.isRead) readRes else sendRes
        // Only the end slot gets an icon; the other three are set to 0, which clears them.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
    }
}
