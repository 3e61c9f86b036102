/*
 * Each subclass pairs one kind of response with an exception. A private primary constructor and
 * two public ones, one taking a non-null response and one a non-null exception, make every event
 * hold exactly one of the two.
 */
package kz.albevo.message.data

import kz.albevo.message.domain.model.message.ServerMessage
import kz.albevo.message.domain.model.response.ConversationsResponse
import kz.albevo.message.domain.model.response.MessagesResponse
import kz.albevo.message.domain.model.response.SendMessageResponse

/**
 * Result of a messaging request: either its response or the exception that ended it.
 */
sealed class MessageEvent(val exception: Exception?) {

    /**
     * Result of loading a page of messages; response is null exactly when exception is set.
     */
    class MessagesLoadedEvent private constructor(
        val response: MessagesResponse?,
        exception: Exception?
    ) : MessageEvent(exception) {
        constructor(response: MessagesResponse) : this(response, null)
        constructor(exception: Exception) : this(null, exception)
    }

    class MessageLoadedEvent private constructor(
        val serverMessage: ServerMessage?,
        exception: Exception?
    ) : MessageEvent(exception) {
        constructor(serverMessage: ServerMessage) : this(serverMessage, null)
        constructor(exception: Exception) : this(null, exception)
    }

    class MessageSendEvent private constructor(
        val response: SendMessageResponse?,
        exception: Exception?
    ) : MessageEvent(exception) {
        constructor(response: SendMessageResponse) : this(response, null)
        constructor(exception: Exception) : this(null, exception)

        /**
         * True only for an event built from a response.
         */
        val isSuccess: Boolean
            get() = response != null && exception == null
    }

    /**
     * Has the same shape as UnreadConversationsCountLoadEvent; only the class tells a conversation
     * list load from an unread count load.
     */
    class ThreadListLoaded private constructor(
        val response: ConversationsResponse?,
        exception: Exception?
    ) : MessageEvent(exception) {
        constructor(response: ConversationsResponse) : this(response, null)
        constructor(exception: Exception) : this(null, exception)
    }

    class UnreadConversationsCountLoadEvent private constructor(
        val response: ConversationsResponse?,
        exception: Exception?
    ) : MessageEvent(exception) {
        constructor(response: ConversationsResponse) : this(response, null)
        constructor(exception: Exception) : this(null, exception)
    }
}
