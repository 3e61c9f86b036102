/*
 * Builds the ways into the conversation list screen. Each createFragment overload returns a new
 * UserConversationsFragment, and its argument Bundle carries one of three things: an optional
 * advert source, a conversation id, or a bot name. The last two are paired with a MessageSource.
 * createScreenData describes an Activity screen with a plain map instead, using the same bot and
 * source keys and fixing the source to Deeplink. All keys come from the constants in
 * UserConversationsRouterKt, so the writer and the reader of these arguments stay in step only
 * through those names.
 */
package kz.albevo.message.conversations.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.message.conversation.domain.model.MessageSource

class UserConversationsRouter {

    /**
     * Creates [Fragment], [advertSource] is passed in arguments when it is not `null`
     */
    @JvmOverloads
    fun createFragment(advertSource: String? = null): Fragment {
        return UserConversationsFragment().apply {
            arguments = Bundle().apply {
                // With a null advertSource the Bundle is still attached but empty, so the
                // fragment's arguments are never null.
                advertSource?.let {
                    putString(ADVERT_SOURCE_KEY, it)
                }
            }
        }
    }

    /**
     * Create [Fragment] that opens conversation with [conversationId]
     */
    fun createFragment(conversationId: Long, messageSource: MessageSource): Fragment {
        return UserConversationsFragment().apply {
            arguments = Bundle().apply {
                putLong(CONVERSATION_ID_KEY, conversationId)
                // putSerializable requires MessageSource to stay Serializable.
                putSerializable(MESSAGE_SOURCE_KEY, messageSource)
            }
        }
    }

    /**
     * Create [Fragment] for conversation with [bot]
     */
    fun createFragment(bot: String, messageSource: MessageSource): Fragment {
        return UserConversationsFragment().apply {
            arguments = Bundle().apply {
                putString(MESSAGE_BOT_KEY, bot)
                putSerializable(MESSAGE_SOURCE_KEY, messageSource)
            }
        }
    }

    /**
     * Create [ScreenData] for conversation list screen
     */
    fun createScreenData(
        key: String,
        bot: String
    ): ScreenData {
        return ScreenData(
            ScreenType.Activity(),
            key,
            mapOf(
                MESSAGE_BOT_KEY to bot,
                MESSAGE_SOURCE_KEY to MessageSource.Deeplink
            )
        )
    }
}
