/*
 * Wraps the message API calls that the merge flow uses and turns their response objects into plain
 * values or thrown exceptions.
 */
package kz.albevo.message.data.merge

import kz.albevo.message.data.api.MessageApiClient
import kz.albevo.message.domain.merge.model.ConversationCount
import kz.albevo.network.model.Auth

class MergeMessageNetworkDataSource(
    private val messageApiClient: MessageApiClient,
    private val auth: Auth
) {

    fun getConversationCount(): ConversationCount {
        val countResponse = messageApiClient.getConversationCount()

        // An exception carried in the response is rethrown here for the repository to catch.
        countResponse.exception?.let { throw it }

        // Maps the API model to the domain ConversationCount, narrowing the Long total to Int.
        return countResponse.result!!
            .run { ConversationCount(total.toInt(), hasThreads) }
    }

    fun mergeMessages() {
        val responseType = messageApiClient.postMergeMessages(auth)

        responseType.exception?.let { throw it }
    }
}
