/*
 * Shows one ConversationBindingData in a conversation row. Child views are looked up once, when
 * the holder is created. onBind stores the item it receives, so the click listener set up in init
 * reports whichever item is bound at click time. The avatar goes through the injected image
 * loader, using either a local resource or a URL. Nullable fields decide visibility: the unread
 * counter becomes INVISIBLE and keeps its space, while the status icon becomes GONE and gives its
 * space up.
 */
package kz.albevo.message.conversations.presentation.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.message.R
import kz.albevo.message.conversations.presentation.model.ConversationBindingData
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.extension.view.setVisible

internal class ConversationsViewHolder(
    view: View,
    private val imageLoaderRequestFactory: ImageLoaderRequestFactory,
    private val itemClickListener: (ConversationBindingData) -> Unit
) : RecyclerView.ViewHolder(view) {

    private val profileImageView: ImageView = itemView.findViewById(R.id.item_conversation_user_image)
    private val botVerificationIcon: ImageView = itemView.findViewById(R.id.ic_chat_bot_verification_icon)
    private val conversationNameTextView: TextView = itemView.findViewById(R.id.item_conversation_title)
    private val messageTextView: TextView = itemView.findViewById(R.id.item_conversation_subtitle)
    private val timeTextView: TextView = itemView.findViewById(R.id.item_conversation_message_time)
    private val unreadCounterTextView: TextView = itemView.findViewById(R.id.item_conversation_unread_counter)
    private val messageStatusIcon: ImageView = itemView.findViewById(R.id.item_conversation_message_status)
    private val onlineStatusIcon: ImageView = itemView.findViewById(R.id.item_conversation_online_status_icon)

    /**
     * This is null until the first onBind, so a click before binding does nothing.
     */
    private var conversationBindingData: ConversationBindingData? = null

    init {
        // The lambda reads the field on each click rather than capturing an item, which keeps it
        // correct as the holder is recycled.
        view.setOnClickListener { conversationBindingData?.let(itemClickListener) }
    }

    fun onBind(conversation: ConversationBindingData) {
        conversationBindingData = conversation
        setAvatar(conversation.defaultLogoResId, conversation.profileLogo, imageLoaderRequestFactory)
        botVerificationIcon.setVisible(conversation.isBotIconVisible)
        conversationNameTextView.text = conversation.conversationName
        messageTextView.text = conversation.lastMessage
        timeTextView.text = conversation.time
        setUnreadCounter(conversation.unreadCounterText)
        setMessageStatus(conversation.messageStatusResId)
        onlineStatusIcon.setVisible(conversation.isOnlineStatusVisible)
    }

    private fun setAvatar(
        defaultLogoResId: Int?,
        profileLogo: String?,
        imageLoaderRequestFactory: ImageLoaderRequestFactory
    ) {
        // A default resource id takes priority over profileLogo. Without one, a null URL is passed
        // as an empty string.
        val requestBuilder = if (defaultLogoResId == null) imageLoaderRequestFactory.load(profileLogo.orEmpty())
        else imageLoaderRequestFactory.load(defaultLogoResId)

        requestBuilder
            .scale(ImageView.ScaleType.CENTER_CROP)
            .placeholder(R.drawable.message_ic_no_photo_68)
            .roundCorners(profileImageView.context.resources.getDimension(R.dimen.any_corner_radius))
            .into(profileImageView)
    }

    private fun setUnreadCounter(unreadCounterText: String?) {
        if (unreadCounterText != null) {
            unreadCounterTextView.text = unreadCounterText
            unreadCounterTextView.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the counter's space in the layout, so neighbouring views do not move
            // between rows with and without unread messages.
            unreadCounterTextView.visibility = View.INVISIBLE
        }
    }

    private fun setMessageStatus(statusResId: Int?) {
        if (statusResId != null) {
            messageStatusIcon.setImageResource(statusResId)
            messageStatusIcon.visibility = View.VISIBLE
        } else {
            // GONE removes the icon from the layout, unlike the counter above.
            messageStatusIcon.visibility = View.GONE
        }
    }
}
