/*
 * Renders a blank-block message component: a styled container holding an optional image, a text
 * and a time line. onBind runs four steps in a fixed order: the container background, then image
 * visibility and loading, then text styling and content, then the time line through the shared
 * MessageTimeRenderDelegate. Each style attribute is applied only when the component's style
 * provides it, so a missing value leaves that view property as it was. The four child views are
 * looked up once at construction and reused on every bind.
 */
package kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat

import kz.albevo.message.R
import kz.albevo.message.common.presentation.BackgroundColorDrawableFactory
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.adapter.MessageTimeRenderDelegate
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.base.MessageComponentViewHolder
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.extension.view.inflate

internal class MessageBlankBlockComponentViewHolder(
    parentView: ViewGroup,
    private val messageTimeRenderDelegate: MessageTimeRenderDelegate,
) : MessageComponentViewHolder<MessageData.Message, MessageComponentData.BlankBlock>(
    parentView.inflate(R.layout.layout_message_blank_block_item, attachToRoot = false),
    MessageComponentType.BlankBlock
) {

    private val containerViewGroup: LinearLayout = itemView.findViewById(R.id.layout_message_blank_block_container)
    private val textTextView: TextView = itemView.findViewById(R.id.layout_message_blank_block_item_text)
    private val timeTextView: TextView = itemView.findViewById(R.id.layout_message_blank_block_time_view)
    private val imageImageView: ImageView = itemView.findViewById(R.id.layout_message_blank_block_item_image)

    override fun onBind(
        messageData: MessageData.Message,
        messageComponentData: MessageComponentData.BlankBlock,
        position: Int
    ) {
        bindContainer(messageComponentData)
        bindImage(messageComponentData)
        bindText(messageComponentData)
        bindTime(messageData, messageComponentData)
    }

    /**
     * A null imagePath hides the image view and skips loading. Any non-null path, even an empty
     * one, makes the view visible and starts a load.
     */
    private fun bindImage(messageComponentData: MessageComponentData.BlankBlock) {
        val imagePath = messageComponentData.imagePath

        if (imagePath == null) {
            imageImageView.gone()
            return
        }

        imageImageView.show()
        loadImageFromUrl(imagePath)
    }

    /**
     * The background is a drawable in the style's color with 12 dp rounded corners. With no
     * backgroundColor, the container's background is not touched.
     */
    private fun bindContainer(messageComponentData: MessageComponentData.BlankBlock) {
        messageComponentData.style.backgroundColor?.let { backgroundColor ->
            val backgroundDrawableFactory = BackgroundColorDrawableFactory(
                cornerRadius = containerViewGroup.resources.convertDpToPx(12f),
                color = backgroundColor
            )

            ViewCompat.setBackground(containerViewGroup, backgroundDrawableFactory.createDrawable())
        }
    }

    private fun bindText(messageComponentData: MessageComponentData.BlankBlock) {
        messageComponentData.style.textColor?.let { textColor ->
            textTextView.setTextColor(textColor)
        }

        // fontSizeUnit is passed as the unit argument of TextView.setTextSize(int, float), so
        // fontSize is read in whatever unit that value names, such as sp or px.
        messageComponentData.style.fontSize?.let { fontSize ->
            textTextView.setTextSize(messageComponentData.style.fontSizeUnit, fontSize)
        }

        textTextView.text = messageComponentData.text

        // textAlign is applied as a gravity value on the LinearLayout container. It therefore
        // positions the container's children rather than aligning text inside the TextView.
        messageComponentData.style.textAlign?.let { textAlign ->
            containerViewGroup.gravity = textAlign
        }
    }

    private fun bindTime(messageData: MessageData.Message, componentData: MessageComponentData.BlankBlock) {
        // When showDate is false, the time view is hidden and the delegate is not called at all.
        if (componentData.showDate.not()) {
            timeTextView.gone()
            return
        }

        messageTimeRenderDelegate.bind(
            messageTime = messageData.createdAt,
            messageRead = messageData.isRead,
            messagePending = messageData.isPending,
            messageError = messageData.isError,
            showMessageTime = shouldShowTime(componentData = componentData),
            messageType = messageData.messageDirectionType,
            messageTimeTextView = timeTextView,
        )
    }

    /**
     * Loads the path into the image view through ImageLoadManager. If the load fails, it shows the
     * ic_trash drawable from the authentication API module.
     */
    private fun loadImageFromUrl(imagePath: String) {
        ImageLoadManager
            .with(this@MessageBlankBlockComponentViewHolder.imageImageView)
            .load(imagePath)
            .errorResource(kz.albevo.authentication.api.R.drawable.ic_trash)
            .into(imageImageView)
    }

    /**
     * Multiplies by the screen density. For example, 12 dp is 24 px at density 2.0 and 36 px at
     * density 3.0.
     */
    private fun Resources.convertDpToPx(dp: Float): Float {
        return dp * displayMetrics.density
    }

}
