/*
 * Sends outgoing messages one at a time and keeps the in-memory queue and the stored requests in
 * step with each outcome. Requests enter through offerMessage, or at startup through prepare,
 * which reloads stored requests that have no error. sendNextMessage peeks at the head without
 * removing it and dispatches it by message type to the conversation repository. A successful send
 * or a duplicate rejection deletes the request from the queue, from local storage and from the
 * pending cache. A failure that shouldRemoveMessageFromQueue selects takes it off the queue and
 * stores it flagged with an error, to be retried or deleted later by local id.
 */
package kz.albevo.message.data

import kz.albevo.message.conversation.domain.ServerMessagesCacheRepository
import kz.albevo.message.data.MessageEvent.MessageSendEvent
import kz.albevo.message.data.api.DuplicateMessageException
import kz.albevo.message.domain.ConversationRepository
import kz.albevo.message.domain.LocalMessagesRepository
import kz.albevo.message.domain.MessageAnalyticsSender
import kz.albevo.message.domain.MessageQueue
import kz.albevo.message.domain.MessageSender
import kz.albevo.message.domain.model.message.Message
import kz.albevo.message.domain.model.message.MessageQueueRequestData
import kz.albevo.message.domain.model.message.OutgoingAudioMessage
import kz.albevo.message.domain.model.message.OutgoingDocumentMessage
import kz.albevo.message.domain.model.message.OutgoingImageMessage
import kz.albevo.message.domain.model.message.OutgoingLocationMessage
import kz.albevo.message.domain.model.message.OutgoingTextMessage
import kz.albevo.message.domain.model.response.MessageSenderResponse
import kz.albevo.network.exception.NoConnectionException

internal class DefaultMessageSender(
    private val messageQueue: MessageQueue,
    private val conversationRepository: ConversationRepository,
    private val localMessagesRepository: LocalMessagesRepository,
    private val messageAnalyticsSender: MessageAnalyticsSender,
    private val serverMessagesCacheRepository: ServerMessagesCacheRepository,
) : MessageSender {

    override fun prepare(): Boolean {
        // Error-flagged requests are left out, so they stay in storage until
        // sendCachedErrorMessageByLocalId or deleteCachedErrorMessageByLocalId acts on them.
        // Documents are filtered out because offerMessage refuses them too.
        val messagesFromCache = localMessagesRepository
            .getMessageRequestsWithNoErrors()
            .filter { it.message !is OutgoingDocumentMessage }
        messageQueue.setInitialRequests(messagesFromCache)
        // There is no failure path, so the result is always true.
        return true
    }

    override fun offerMessage(outgoingMessageRequest: MessageQueueRequestData) {
        // The check runs before any queue or storage write, so a refused document leaves no trace
        // in either.
        if (outgoingMessageRequest.message is OutgoingDocumentMessage) {
            throw IllegalArgumentException(
                "Documents must be send via FileUploadWorker"
            )
        }

        messageQueue.putMessage(outgoingMessageRequest)
        localMessagesRepository.saveMessageRequest(outgoingMessageRequest)
    }

    override fun getCurrentMessagesCount(): Int {
        return messageQueue.size()
    }

    override fun sendCachedErrorMessageByLocalId(localId: String) {
        // An unknown local id is ignored without error.
        val messageRequest = localMessagesRepository.getMessageRequestByLocalId(localId) ?: return
        // The flag is cleared before re-queuing so that prepare would reload the request after a
        // restart, and a later failure can set the flag again.
        val updatedRequest = messageRequest.copy(hasError = false)
        localMessagesRepository.editMessageRequest(updatedRequest)
        messageQueue.putMessage(updatedRequest)
    }

    override fun deleteCachedErrorMessageByLocalId(localId: String) {
        localMessagesRepository.removeMessageRequestByLocalId(localId)
        // The request is removed from both places because one retried through
        // sendCachedErrorMessageByLocalId may be back in the queue as well as in storage.
        messageQueue.removeMessageByLocalId(localId)
    }

    override fun sendNextMessage(): MessageSenderResponse {
        // peekMessage leaves the head in place. Only the unpack step removes it, once the outcome
        // is known, so a request kept after a lost connection is peeked again on the next call.
        val queueMessage = messageQueue.peekMessage()
            ?: return MessageSenderResponse.Empty

        return sendMessage(queueMessage)
    }

    override fun sendMessage(messageQueueRequestData: MessageQueueRequestData): MessageSenderResponse {
        val sendResponse = sendMessage(messageQueueRequestData.message)
        val response = unpackResponse(messageQueueRequestData, sendResponse)

        // Analytics are sent only on success. A duplicate rejection is cleaned up like a success
        // but comes back as Error, so it is not reported.
        if (response is MessageSenderResponse.Success) {
            // The thread id is null when the send event carries no response or no conversation id.
            sendAnalytics(
                threadId = sendResponse.response?.conversationId?.toString(),
                messageQueueRequestData = messageQueueRequestData
            )
        }
        return response
    }

    private fun unpackResponse(
        messageQueueRequestData: MessageQueueRequestData,
        sendResponse: MessageSendEvent
    ): MessageSenderResponse {
        return if (sendResponse.isSuccess) {
            unpackSuccessResponse(messageQueueRequestData, sendResponse)
        } else {
            unpackErrorResponse(messageQueueRequestData, sendResponse)
        }
    }

    private fun unpackSuccessResponse(
        messageQueueRequestData: MessageQueueRequestData,
        sendResponse: MessageSendEvent
    ): MessageSenderResponse {
        // Deleting here is what stops the next sendNextMessage from peeking and sending the same
        // request again.
        deleteMessageQueueRequest(messageQueueRequestData)
        return MessageSenderResponse.Success(
            messageQueueRequestData = messageQueueRequestData,
            response = sendResponse,
        )
    }

    private fun unpackErrorResponse(
        messageQueueRequestData: MessageQueueRequestData,
        sendResponse: MessageSendEvent
    ): MessageSenderResponse {
        // Example: a NoConnectionException on a text message gives false, and the request stays at
        // the head of the queue unchanged. The same exception on a document, or any other
        // exception or none, gives true.
        val shouldRemove = shouldRemoveMessageFromQueue(
            messageQueueRequestData,
            sendResponse.exception
        )
        if (shouldRemove) {
            messageQueue.removeMessage(messageQueueRequestData)
            val errorRequest = messageQueueRequestData.copy(hasError = true)
            localMessagesRepository.editMessageRequest(errorRequest)
        }

        // A duplicate means the server already holds the message, so the request is deleted
        // everywhere. This runs after the hasError edit, so the flagged stored copy is removed as
        // well.
        if (sendResponse.exception is DuplicateMessageException) {
            deleteMessageQueueRequest(messageQueueRequestData)
        }

        // isRemovedFromQueue is false only for a lost connection on a non-document message.
        return MessageSenderResponse.Error(
            messageQueueRequestData = messageQueueRequestData,
            response = sendResponse,
            isRemovedFromQueue = shouldRemove
        )
    }

    /**
     * The repository call is chosen by runtime type. Any other Message subtype throws, and nothing
     * here catches it, so the exception leaves sendMessage and sendNextMessage. The document
     * branch is reachable through the public sendMessage, which does not repeat offerMessage's
     * check.
     */
    private fun sendMessage(message: Message): MessageSendEvent {
        return when (message) {
            is OutgoingTextMessage -> conversationRepository.sendTextMessage(message)
            is OutgoingAudioMessage -> conversationRepository.sendAudio(message)
            is OutgoingImageMessage -> conversationRepository.sendImage(message)
            is OutgoingDocumentMessage -> conversationRepository.sendDocument(message)
            is OutgoingLocationMessage -> conversationRepository.sendLocation(message)
            else -> throw IllegalArgumentException("Cannot handle message type: ${message::class.java.simpleName}")
        }
    }

    private fun sendAnalytics(
        threadId: String?,
        messageQueueRequestData: MessageQueueRequestData
    ) {
        messageAnalyticsSender.sendAnalytics(
            threadId = threadId,
            message = messageQueueRequestData
        )
    }

    /**
     * Clears the request from all three places that track it: the queue, storage by local id, and
     * the pending marker keyed by the conversation id string and the local id.
     */
    private fun deleteMessageQueueRequest(messageQueueRequestData: MessageQueueRequestData) {
        messageQueue.removeMessage(messageQueueRequestData)
        localMessagesRepository.removeMessageRequestByLocalId(messageQueueRequestData.localId)
        serverMessagesCacheRepository.stopMessagePending(
            messageQueueRequestData.conversationId.toString(),
            messageQueueRequestData.localId
        )
    }

    private fun shouldRemoveMessageFromQueue(
        messageQueueRequestData: MessageQueueRequestData,
        exception: Exception?
    ): Boolean {
        // A null exception is not a NoConnectionException, so it also yields true.
        return exception !is NoConnectionException
                || messageQueueRequestData.message is OutgoingDocumentMessage
    }
}
