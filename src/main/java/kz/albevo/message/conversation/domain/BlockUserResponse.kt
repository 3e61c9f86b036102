package kz.albevo.message.conversation.domain

import kz.albevo.message.domain.ConversationRepository
import kz.albevo.sdk.util.model.Response

/**
 * Puts the other member of a conversation on the user's black list.
 */
class BlockUserResponse(private val conversationRepository: ConversationRepository) {

    fun execute(conversationId: Long): Response<Unit, Exception> =
        conversationRepository.blockConversation(conversationId)
}
