package kz.albevo.message.domain.merge

import kz.albevo.message.domain.merge.model.ConversationCount
import kz.albevo.sdk.util.model.Response

/**
 * Merges the conversations written before sign-in into the signed-in account, once.
 */
interface MergeMessageRepository {

    fun mergeMessages(): Response<Boolean, Exception>

    fun clearMessagesMergedFlag(): Response<Unit, Exception>

    fun getConversationCount(): Response<ConversationCount, Exception>
}
