/*
 * Implements the conversation repository over two network sources: messageApiClient handles
 * blocking, reporting, deleting, loading, read marks and unread counts, and
 * conversationApiNetworkDataSource handles sending messages, message actions and upload
 * cancellation. Most operations turn exceptions into a Response.Error or an error-carrying
 * MessageEvent instead of letting them escape, while loads and the unread count catch only four
 * network exception types. Every send goes through sendMessage, which logs any failure and then
 * maps the network response into a MessageSendEvent; images are compressed first and their
 * compressed copies deleted afterwards. A mutable active-conversation field, set and cleared by
 * callers, decides whether notifications are shown.
 */
package kz.albevo.message.data

import java.text.SimpleDateFormat
import java.util.Calendar

import kz.albevo.message.data.api.ConversationApiNetworkDataSource
import kz.albevo.message.data.api.MessageApiClient
import kz.albevo.message.data.model.ApiSendMessageResponse
import kz.albevo.message.domain.ConversationImageCompressor
import kz.albevo.message.domain.ConversationRepository
import kz.albevo.message.domain.model.ActiveConversation
import kz.albevo.message.domain.model.MessageDestination
import kz.albevo.message.domain.model.message.Message
import kz.albevo.message.domain.model.message.OutgoingAudioMessage
import kz.albevo.message.domain.model.message.OutgoingDocumentMessage
import kz.albevo.message.domain.model.message.OutgoingImageMessage
import kz.albevo.message.domain.model.message.OutgoingLocationMessage
import kz.albevo.message.domain.model.message.OutgoingTextMessage
import kz.albevo.message.domain.model.response.SendMessageResponse
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.extension.toNewResponse
import kz.albevo.network.model.Auth
import kz.albevo.network.model.Response as NetworkResponse
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Mapper
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.mapIfSuccessSafely

/**
 * Log tag shared by every log call in this file.
 */
private val TAG = Logger.makeLogTag("DefaultConversationRepository")

class DefaultConversationRepository(
    private val messageApiClient: MessageApiClient,
    private val conversationApiNetworkDataSource: ConversationApiNetworkDataSource,
    private val apiSendMessageResponseMapper: Mapper<in ApiSendMessageResponse, out SendMessageResponse>,
    private val imageCompressor: ConversationImageCompressor,
    private val auth: Auth,
    private val abTestParameters: Map<String, String>
) : ConversationRepository {

    // Starts as Empty, is replaced by setActiveConversation and reset by unsetActiveConversation,
    // and is read only by shouldShowNotification.
    private var activeConversation: ActiveConversation = ActiveConversation.Empty

    override fun blockConversation(conversationId: Long): Response<Unit, Exception> {
        return try {
            // A false result counts as a failure just like a thrown exception, so callers see
            // Success only when the server confirms the block.
            val isBlocked = messageApiClient.blockUser(conversationId, auth)
            if (isBlocked) {
                Response.Success(Unit)
            } else {
                Response.Error(Exception("Block user request failed with false result"))
            }
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }

    override fun reportUser(userId: String): Response<Unit, Exception> {
        return try {
            // Any value returned by reportUser is ignored, so only a thrown exception counts as a
            // failure.
            messageApiClient.reportUser(userId, auth)
            Response.Success(Unit)
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }

    override fun deleteConversation(conversationId: Long): Response<Unit, Exception> {
        return try {
            messageApiClient.postDeleteConversation(auth, conversationId)
            Response.Success(Unit)
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }

    /**
     * The same four network exceptions as loadMessages become an error event.
     */
    override fun loadMessage(messageId: Long): MessageEvent.MessageLoadedEvent {
        // An exception of any type other than these four propagates out of this method.
        return try {
            MessageEvent.MessageLoadedEvent(messageApiClient.getMessage(auth, messageId))
        } catch (e: NotFoundException) {
            MessageEvent.MessageLoadedEvent(e)
        } catch (e: ServerResponseException) {
            MessageEvent.MessageLoadedEvent(e)
        } catch (e: AuthenticationException) {
            MessageEvent.MessageLoadedEvent(e)
        } catch (e: NoConnectionException) {
            MessageEvent.MessageLoadedEvent(e)
        }
    }

    override fun setActiveConversation(activeConversation: ActiveConversation) {
        this.activeConversation = activeConversation
    }

    override fun unsetActiveConversation() {
        activeConversation = ActiveConversation.Empty
    }

    // The notification is suppressed only when the id matches and the active conversation is
    // Started; for example, with a Started conversation of id 5, id 5 gives false and id 7 gives
    // true, while an Empty active conversation gives true for every id.
    override fun shouldShowNotification(conversationId: Long): Boolean {
        return conversationId != activeConversation.conversationId
                || activeConversation !is ActiveConversation.Started
    }

    // The auth parameter shadows the auth field, so this request uses the caller's credentials
    // rather than the injected ones.
    override fun loadMessages(
        auth: Auth,
        destination: MessageDestination,
        receiverId: Long,
        limit: Int,
        topMessageId: Long?
    ): MessageEvent.MessagesLoadedEvent {
        return try {
            // The client time is formatted afresh for each request and is sent together with the
            // A/B test parameters.
            val messages = messageApiClient.getMessages(
                auth,
                destination,
                receiverId,
                limit,
                clientTime,
                topMessageId,
                abTestParameters
            )
            MessageEvent.MessagesLoadedEvent(messages)
        } catch (e: NotFoundException) {
            MessageEvent.MessagesLoadedEvent(e)
        } catch (e: ServerResponseException) {
            MessageEvent.MessagesLoadedEvent(e)
        } catch (e: AuthenticationException) {
            MessageEvent.MessagesLoadedEvent(e)
        } catch (e: NoConnectionException) {
            MessageEvent.MessagesLoadedEvent(e)
        }
    }

    override fun sendTextMessage(message: OutgoingTextMessage): MessageEvent.MessageSendEvent {
        return sendMessage(message)
    }

    override fun sendImage(message: OutgoingImageMessage): MessageEvent.MessageSendEvent {
        // Compression runs before the try block, so the finally clause below covers only the send
        // itself.
        val messageWithCompressedImages = getCompressedImageMessage(message)
        return try {
            sendMessage(messageWithCompressedImages)
        } finally {
            // Runs whether sendMessage returns or throws, so the compressed copies do not outlive
            // the send attempt.
            imageCompressor.removeCompressedFiles()
        }
    }

    override fun sendAudio(message: OutgoingAudioMessage): MessageEvent.MessageSendEvent {
        return sendMessage(message)
    }

    override fun sendLocation(message: OutgoingLocationMessage): MessageEvent.MessageSendEvent {
        return sendMessage(message)
    }

    override fun sendDocument(message: OutgoingDocumentMessage): MessageEvent.MessageSendEvent {
        return sendMessage(message)
    }

    /**
     * Failures are logged only: a read mark that does not reach the server is not retried.
     */
    override fun markMessageRead(messageId: Long, conversationId: Long) {
        try {
            messageApiClient.postMarkAsRead(auth, messageId, conversationId)
        } catch (exception: Exception) {
            Logger.e(TAG, exception.localizedMessage, exception)
        }
    }

    override fun sendMessageAction(path: String): Response<Unit, Exception> {
        return try {
            // A successful payload is replaced with Unit, and an Error is passed through
            // unchanged.
            when (val response = conversationApiNetworkDataSource.sendMessageAction(path)) {
                is Response.Success -> Response.Success(Unit)
                is Response.Error -> response
            }
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }

    override fun cancelUploadingFileMessage() {
        conversationApiNetworkDataSource.cancelSendRequest()
    }

    override fun getUnreadCount(): Response<Int, Exception> {
        return try {
            // Only unreadConversationsCount is read from the conversations response, and it is
            // narrowed to Int.
            messageApiClient.getAllConversations(auth, 0, 0, -1L).toNewResponse().mapIfSuccessSafely {
                it.unreadConversationsCount.toInt()
            }
        } catch (exception: Exception) {
            // Only the four network exception types become an error response; any other exception
            // is rethrown to the caller.
            when (exception) {
                is NotFoundException,
                is ServerResponseException,
                is AuthenticationException,
                is NoConnectionException -> Response.Error(exception)
                else -> throw exception
            }
        }
    }

    private val clientTime: String
        // Evaluated on every read, giving the device's current local time to the second, formatted
        // with the default locale.
        private get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().time)

    private fun sendMessage(message: Message): MessageEvent.MessageSendEvent {
        val response = conversationApiNetworkDataSource.sendMessage(message)
        // Logging happens before mapping, so a failure is both logged and carried in the returned
        // event.
        logIfError(response)
        return getMessageSendEvent(response)
    }

    private fun getMessageSendEvent(response: NetworkResponse<ApiSendMessageResponse>): MessageEvent.MessageSendEvent {
        // The checks run in a fixed order: a network exception first, then a missing result, then
        // a server-reported error, and finally the mapping of a success.
        val networkError = response.exception
        if (networkError != null) {
            return MessageEvent.MessageSendEvent(networkError)
        }
        // A response that has neither an exception nor a result throws here instead of returning
        // an error event.
        val sendMessageResponse = response.result ?: throw IllegalStateException("Response is empty $response")

        // Any non-null error, including an empty string, becomes a ServerResponseException that
        // carries errorCode, even though logIfError skips logging empty errors.
        sendMessageResponse.error?.let {
            val serverResponseException = ServerResponseException(it, sendMessageResponse.errorCode)
            return MessageEvent.MessageSendEvent(serverResponseException)
        }

        val messageResponse = apiSendMessageResponseMapper.map(sendMessageResponse)
        return MessageEvent.MessageSendEvent(messageResponse)
    }

    private fun logIfError(response: NetworkResponse<ApiSendMessageResponse>) {
        val networkError = response.exception
        if (networkError != null) {
            Logger.e(TAG, networkError.localizedMessage, networkError)
            return
        }
        // A missing result is silently skipped here, leaving getMessageSendEvent to throw for it.
        val sendMessageResponse = response.result ?: return
        // Only non-empty server errors are logged, with their error code placed in front of the
        // message.
        if (sendMessageResponse.error != null && sendMessageResponse.error.isNotEmpty()) {
            val errorMessage =
                String.format("Error code %d, %s", sendMessageResponse.errorCode, sendMessageResponse.error)
            Logger.e(TAG, errorMessage)
        }
    }

    private fun getCompressedImageMessage(message: OutgoingImageMessage): OutgoingImageMessage {
        // Each path is compressed independently, and the list keeps the original order.
        val compressedPaths = message.imagePaths.map { getCompressedImagePath(it) }
        // Builds the new message from receiverId, destination and the compressed paths.
        return OutgoingImageMessage(message.receiverId, message.destination, compressedPaths)
    }

    private fun getCompressedImagePath(inputImagePath: String): String {
        val compressedFile = imageCompressor.getCompressedImageFile(inputImagePath)
        // When compression yields no file, the original path is sent instead, so one failed image
        // does not block the whole message.
        if (compressedFile == null) {
            Logger.w(TAG, "can't compress image, inputFile $inputImagePath")
            return inputImagePath
        }
        return compressedFile.absolutePath
    }
}
