/*
 * Describes where a conversation was opened from and derives the id used to start it. It prefers
 * an advert id, then the loaded conversation's id, then the raw conversationId.
 */
package kz.albevo.message.conversation.presentation.model

import kz.albevo.message.conversation.domain.model.ConversationAdvertData
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.domain.model.Conversation

data class ConversationSource(
    val messageSource: MessageSource,
    val advertSource: String?,
    val resaleSource: String?,
    val conversationId: Long,
    val conversation: Conversation?,
    val advertData: ConversationAdvertData?,
    val advertTypeInAdvertList: String?,
    var initialMessageText: String?
) {

    /**
     * For example, source FromAdvert with advert 42 gives "42". Any other source, with
     * conversation null and conversationId 7, gives "7".
     */
    val initialConversationId: String
        get() = advertConversationId ?: conversation?.id?.toString() ?: conversationId.toString()

    val advertConversationId: String?
        get() = when (messageSource) {
            MessageSource.FromAdvert -> {
                advertData?.advertId?.toString()
                    ?: throw IllegalStateException("Advert id is null for message source FromAdvert")
            }

            MessageSource.SellerPage -> {
                advertData?.advertId?.toString()
                    ?: throw IllegalStateException("Advert id is null for message source SellerPage")
            }

            else -> {
                null
            }
        }
}
