/*
 * Renders a message component as a title row with HTML title text, optional style-driven text
 * size, an optional remote icon, and a time line delegated to MessageTimeDelegate. bind stores the
 * row view first, since the lazy image loader and every lookup read it. It then fills title, icon
 * and time, and sets a click listener that passes the component and bind position to the optional
 * callback.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

import kz.albevo.message.R
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.extension.view.setHtmlText

internal class MessageTitleItem(
    private val messageComponent: MessageComponent,
    private val timeDelegate: MessageTimeDelegate,
    private val onMessageComponentClicked: ((MessageComponent, Int) -> Unit)?
) : Item(), MessageComponentProvider {

    override fun getMessageComponent(): MessageComponent = messageComponent

    private lateinit var itemView: View

    /**
     * Built once from the itemView present on first use and then kept, so later binds reuse it
     * even if the row view differs.
     */
    private val imageLoadManager: ImageLoaderRequestFactory by lazy {
        ImageLoadManager.with(itemView)
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        itemView = viewHolder.itemView

        bindTitle()
        bindIcon()
        bindTime()

        viewHolder.itemView.setOnClickListener {
            onMessageComponentClicked?.invoke(messageComponent, position)
        }
    }

    override fun getLayout(): Int = R.layout.layout_message_title

    private fun bindTitle() {
        val titleTextView = itemView.findViewById<TextView>(R.id.layout_message_title_text_view)

        // Reset first so a reused row whose component has no text shows nothing and is not
        // clickable.
        titleTextView.text = null
        titleTextView.isClickable = false
        messageComponent.model.text?.let {
            titleTextView.setHtmlText(it)
            titleTextView.isClickable = true
        }

        with(messageComponent.model.style) {
            // When both fontSize and textSize are set, textSize wins because it is applied last.
            fontSize?.let { titleTextView.setTextSize(fontSizeUnit, it) }
            textSize?.let { titleTextView.setTextSize(textSizeUnit, it) }
        }
    }

    private fun bindTime() {
        with(itemView.findViewById<TextView>(R.id.layout_message_title_time_view)) {
            timeDelegate.bind(
                this,
                R.drawable.ic_conversation_item_status_send,
                R.drawable.ic_conversation_item_status_read
            )
        }
    }

    private fun bindIcon() {
        with(itemView.findViewById<ImageView>(R.id.layout_message_title_image_view)) {
            visibility = View.GONE
            messageComponent.model.icon?.let {
                visibility = View.VISIBLE
                imageLoadManager.load(it).into(this)
            }
        }
    }
}
