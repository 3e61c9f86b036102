package kz.albevo.message.data

import kz.albevo.message.data.api.MessageApiClient
import kz.albevo.message.domain.ConversationListRepository
import kz.albevo.message.domain.model.response.ConversationsResponse
import kz.albevo.network.extension.toNewResponse
import kz.albevo.network.model.Auth
import kz.albevo.sdk.util.model.Response

/**
 * Any failure of the request, network or parsing, comes back as an Error.
 */
internal class DefaultConversationListRepository(
    private val messageApiClient: MessageApiClient,
    private val auth: Auth
) : ConversationListRepository {

    override fun getConversations(limit: Int, offset: Int): Response<ConversationsResponse, Exception> {
        return try {
            // A negative advert id asks for conversations about every advert.
            messageApiClient.getAllConversations(auth, limit, offset, -1L).toNewResponse()
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }
}
