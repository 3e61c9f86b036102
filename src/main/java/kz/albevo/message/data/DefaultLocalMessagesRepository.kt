/*
 * Gives the domain layer the persisted outgoing message queue by delegating to
 * MessageQueueLocalDataSource. Writes first pass each request through MessageQueueResponseMapper
 * into the stored form, while reads come back already mapped to MessageQueueRequestData by the
 * data source.
 */
package kz.albevo.message.data

import kz.albevo.message.data.mapper.MessageQueueResponseMapper
import kz.albevo.message.domain.LocalMessagesRepository
import kz.albevo.message.domain.model.message.MessageQueueRequestData

internal class DefaultLocalMessagesRepository(
    private val messageQueueLocalDataSource: MessageQueueLocalDataSource,
    private val messageQueueResponseMapper: MessageQueueResponseMapper,
) : LocalMessagesRepository {

    override fun getAllMessageRequests(): List<MessageQueueRequestData> =
        messageQueueLocalDataSource.getMessageRequests()

    /**
     * Reads the whole stored list on each call and drops the requests whose hasError is set; the
     * rest keep their queue order.
     */
    override fun getMessageRequestsWithNoErrors(): List<MessageQueueRequestData> =
        getAllMessageRequests().filterNot { it.hasError }

    override fun getMessageRequestByLocalId(localId: String): MessageQueueRequestData? =
        messageQueueLocalDataSource.getMessageRequest(localId)

    override fun saveMessageRequest(messageRequest: MessageQueueRequestData) {
        messageQueueLocalDataSource.saveMessageRequest(messageQueueResponseMapper.map(messageRequest))
    }

    override fun editMessageRequest(messageRequest: MessageQueueRequestData) {
        messageQueueLocalDataSource.editMessageRequest(messageQueueResponseMapper.map(messageRequest))
    }

    override fun removeMessageRequestByLocalId(localId: String) {
        messageQueueLocalDataSource.removeMessageRequest(localId)
    }
}
