/*
 * Renders a message component as a list row with optional HTML text, an optional remote image and
 * a time line. Each bind stores the row view, looks up the text and image views, then fills text,
 * time and image. initViews has to run first because bindText and bindImage read its lateinit
 * fields. Time display is handed to the injected MessageTimeDelegate together with the sent and
 * read drawables.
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
import kz.albevo.sdk.util.extension.view.setHtmlTextWithoutLinkify
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

internal class MessageSwindlerWarningItem(
    private val messageComponent: MessageComponent,
    private val messageTimeDelegate: MessageTimeDelegate
) : Item(), MessageComponentProvider {

    override fun getMessageComponent(): MessageComponent = messageComponent

    private lateinit var itemView: View

    override fun bind(viewHolder: ViewHolder, position: Int) {
        itemView = viewHolder.itemView

        initViews()
        bindText()
        bindTime()
        bindImage()
    }

    override fun getLayout(): Int = R.layout.layout_message_swindler_warning

    /**
     * Reassigned on every bind; reading them before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var textView: TextView
    private lateinit var imageView: ImageView

    private fun initViews() {
        textView = itemView.findViewById(R.id.layout_message_swindler_warning_text)
        imageView = itemView.findViewById(R.id.layout_message_swindler_warning_image)
    }

    private fun bindTime() {
        with(itemView.findViewById<TextView>(R.id.layout_message_swindler_warning_time)) {
            messageTimeDelegate.bind(this,
                R.drawable.ic_conversation_item_status_send,
                R.drawable.ic_conversation_item_status_read
            )
        }
    }

    private fun bindText() {
        val componentText = messageComponent.model.text
        // Null and empty text both hide the view; the else branch shows it again because a
        // recycled row may have been hidden.
        if (componentText.isNullOrEmpty()) {
            textView.gone()
        } else {
            textView.show()
            textView.setHtmlTextWithoutLinkify(componentText)
            textView.isClickable = true
        }
    }

    private fun bindImage() {
        val url = messageComponent.model.image
        // As with the text, a null or empty URL hides the image view.
        if (url.isNullOrEmpty()) {
            imageView.gone()
        } else {
            imageView.show()
            val request = ImageLoadManager.with(imageView).load(url)
            request.into(imageView)
        }
    }
}
