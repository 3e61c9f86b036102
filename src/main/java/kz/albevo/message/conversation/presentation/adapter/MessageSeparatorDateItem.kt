/*
 * Renders a day separator labelled yesterday, today or a formatted date, taken from a timestamp
 * carried in the server message's text.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.content.Context
import android.widget.TextView
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import java.util.Date
import java.util.Locale
import kz.albevo.message.R
import kz.albevo.message.common.data.AppUtils
import uz.avtoelon.util.TimeUtils
import kz.albevo.message.domain.model.message.ServerMessage

private const val DEFAULT_DATE = 0L

internal class MessageSeparatorDateItem(private val serverMessage: ServerMessage) : Item() {
    override fun getLayout(): Int = R.layout.item_message_separator_date

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.containerView.findViewById<TextView>(R.id.layout_item_message_separator_text)
            .apply {
                text = getSeparatorDateString(this.context)
            }
    }

    /**
     * Yesterday and today use localized strings. Any other day is formatted as d.MM.yy with the
     * device's default locale: the day has no leading zero, and the month and year have two
     * digits.
     */
    private fun getSeparatorDateString(context: Context, messageDateStamp: Long = messageTimeStamp): String {
        return when {
            TimeUtils.isYesterday(messageDateStamp) -> context.getString(R.string.layout_item_message_date_yesterday)
            TimeUtils.isToday(messageDateStamp) -> context.getString(R.string.layout_item_message_date_today)
            else -> AppUtils.formatDate(Date(messageDateStamp), "d.MM.yy", Locale.getDefault())
        }
    }

    /**
     * The message text is read as epoch milliseconds for Date. Text that does not parse as a Long
     * gives DEFAULT_DATE, which then goes through the same checks.
     */
    private val messageTimeStamp: Long
        get() = serverMessage.text.toLongOrNull() ?: DEFAULT_DATE
}
