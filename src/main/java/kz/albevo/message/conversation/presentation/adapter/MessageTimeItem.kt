/*
 * Shows a message's time text and, for the user's own messages, a sent or read status icon. Each
 * bind looks up both views, sets the time, then picks the icon. Messages with isOther set hide it;
 * the rest get STATUS_READ when isRead is true and STATUS_SEND otherwise.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes

import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

import kz.albevo.message.R
import kz.albevo.message.domain.model.message.ServerMessage
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

/** Time item with read status (other: hidden, own: sent or read) */
class MessageTimeItem(
    private val time: String?,
    private val serverMessage: ServerMessage
) : Item() {

    /**
     * Looked up again from the row view on every bind, before bindData reads them.
     */
    private lateinit var readStatusImage: ImageView
    private lateinit var timeText: TextView

    override fun bind(viewHolder: ViewHolder, position: Int) {
        initViews(viewHolder.itemView)
        bindData()
    }

    override fun getLayout(): Int = R.layout.layout_message_any_time

    private fun initViews(itemView: View) {
        readStatusImage = itemView.findViewById(R.id.layout_message_any_time_read_status)
        timeText = itemView.findViewById(R.id.layout_message_any_time_text_view)
    }

    private fun bindData() {
        // A null time clears text left from a previous binding.
        timeText.text = time

        bindReadStatus()
    }

    private fun bindReadStatus() {
        if (serverMessage.isOther) {
            readStatusImage.gone()
            return
        }

        val statusDrawableRes = getStatusDrawableRes(serverMessage.isRead)
        showReadStatusImage(statusDrawableRes)
    }

    @DrawableRes
    private fun getStatusDrawableRes(isMessageRead: Boolean): Int = if (isMessageRead) {
        STATUS_READ
    } else {
        STATUS_SEND
    }

    private fun showReadStatusImage(@DrawableRes drawableRes: Int) {
        readStatusImage.setImageResource(drawableRes)
        // show() is needed because a recycled row may have been hidden by an isOther message.
        readStatusImage.show()
    }
}
