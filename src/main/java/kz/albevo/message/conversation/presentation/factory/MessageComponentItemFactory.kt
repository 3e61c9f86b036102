/*
 * Defines the contract for turning a message's components into list items and for building the
 * reply-speed item. The defaults on createItems let callers omit the fallback text, all three
 * listeners (null) and the user id (-1).
 */
package kz.albevo.message.conversation.presentation.factory

import com.xwray.groupie.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.conversation.RatingCallbackData
import kz.albevo.message.conversation.presentation.adapter.MessageReplySpeedItem
import kz.albevo.message.domain.model.ConversationReplySpeed
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.message.ServerMessage

interface MessageComponentItemFactory {

    fun createItems(
        components: List<MessageComponent>,
        allMessages: List<ServerMessage>,
        serverMessage: ServerMessage,
        fallbackText: String = "",
        onMessageComponentClicked: ((MessageComponent, Int) -> Unit)? = null,
        callClickListener: ((List<String>, Long) -> Unit)? = null,
        ratingClickListener: ((RatingCallbackData) -> Unit)? = null,
        userId: Long = NO_USER_ID
    ): List<Item<ViewHolder>>

    fun createReplySpeedItem(
        replySpeed: ConversationReplySpeed,
        callClickListener: ((List<String>, Long) -> Unit)?
    ): MessageReplySpeedItem
}

/**
 * This is the userId default for createItems. The implementing class keeps a separate private
 * constant with the same value for its field.
 */
private const val NO_USER_ID = -1L
