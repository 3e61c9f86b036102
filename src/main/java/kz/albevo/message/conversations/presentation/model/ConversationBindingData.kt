package kz.albevo.message.conversations.presentation.model

import androidx.annotation.DrawableRes

/**
 * What one row of the conversation list shows. A null logo resource means profileLogo is loaded;
 * a null counter or status hides that view.
 */
data class ConversationBindingData(
    val conversationId: Long,
    val conversationType: String?,
    @DrawableRes val defaultLogoResId: Int?,
    val profileLogo: String?,
    val isBotIconVisible: Boolean,
    val conversationName: String,
    val lastMessage: String,
    val time: String,
    val unreadCounterText: String?,
    @DrawableRes val messageStatusResId: Int?,
    val isOnlineStatusVisible: Boolean
)
