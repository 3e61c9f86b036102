package kz.albevo.message.conversation.domain

import kz.albevo.message.domain.ConversationRepository
import kz.albevo.sdk.util.model.Response

/**
 * Sends a complaint about a user of the chat.
 */
class ReportUserResponse(private val conversationRepository: ConversationRepository) {

    fun execute(userId: String): Response<Unit, Exception> =
        conversationRepository.reportUser(userId)
}
