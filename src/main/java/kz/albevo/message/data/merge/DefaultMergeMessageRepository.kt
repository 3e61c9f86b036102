/*
 * Runs a one-time conversation merge and records it in a local flag so it is not repeated.
 * mergeMessages checks the flag, then the server's conversation count, and posts the merge only
 * when that count is nonzero. Failures come back as Response.Error instead of being thrown, and
 * JSON parse errors are rewrapped as IllegalArgumentException.
 */
package kz.albevo.message.data.merge

import com.fasterxml.jackson.core.JsonParseException

import kz.albevo.message.domain.merge.MergeMessageRepository
import kz.albevo.message.domain.merge.model.ConversationCount
import kz.albevo.sdk.util.model.Response

class DefaultMergeMessageRepository(
    private val networkDataSource: MergeMessageNetworkDataSource,
    private val localDataSource: MergeMessageLocalDataSource
) : MergeMessageRepository {

    override fun mergeMessages(): Response<Boolean, Exception> {
        return try {
            if (!localDataSource.shouldMergeConversations()) return Response.Success(false)

            // A server total of 0 is taken to mean the merge is already done, so only the flag is
            // set and Success(false) reports that no merge was sent.
            return if (isConversationsMerged()) {
                localDataSource.setConversationsMerged()
                Response.Success(false)
            } else {
                networkDataSource.mergeMessages()
                // The flag is set only after the merge call returns, so a thrown failure leaves it
                // unset and a later call tries again.
                localDataSource.setConversationsMerged()
                Response.Success(true)
            }
        } catch (e: Exception) {
            if (e is JsonParseException) {
                Response.Error(IllegalArgumentException("Unable to parse response ${e.message}"))
            } else {
                Response.Error(e)
            }
        }
    }

    override fun clearMessagesMergedFlag(): Response<Unit, Exception> {
        localDataSource.clearMessagesMergedFlag()
        return Response.Success(Unit)
    }

    override fun getConversationCount(): Response<ConversationCount, Exception> {
        return try {
            val conversationCount = networkDataSource.getConversationCount()
            Response.Success(conversationCount)
        } catch (e: Exception) {
            if (e is JsonParseException) {
                Response.Error(IllegalArgumentException("Unable to parse response ${e.message}"))
            } else {
                Response.Error(e)
            }
        }
    }

    private fun isConversationsMerged(): Boolean {
        return networkDataSource.getConversationCount().total == 0
    }
}
