/*
 * Lookup and removal go by localId, and getMessageRequestByLocalId returns null when nothing
 * matches. Editing takes the whole request instead.
 */
package kz.albevo.message.domain

import kz.albevo.message.domain.model.message.MessageQueueRequestData

/**
 * Outgoing message requests stored on the device until they are sent.
 */
interface LocalMessagesRepository {

    fun getAllMessageRequests(): List<MessageQueueRequestData>

    fun getMessageRequestsWithNoErrors(): List<MessageQueueRequestData>

    fun getMessageRequestByLocalId(localId: String): MessageQueueRequestData?

    fun saveMessageRequest(messageRequest: MessageQueueRequestData)

    fun editMessageRequest(messageRequest: MessageQueueRequestData)

    fun removeMessageRequestByLocalId(localId: String)
}
