package kz.albevo.analytics.core.domain

import kz.albevo.analytics.core.domain.model.EventParameter

/**
 * A factory for creating [EventParameter]s for conversation-related events.
 *
 * This interface defines a contract for creating standardized, key-value pairs
 * (parameters) used in tracking events within the conversation feature.
 */
interface ConversationEventParameterFactory {

    /**
     * Creates a parameter for the user's block action button.
     *
     * @param eventFrom The source of the block action.
     * @return An [EventParameter] representing the block action.
     */
    fun createBlockButtonParameter(eventFrom: String): EventParameter

    /**
     * Creates a parameter for the time a message was sent.
     *
     * @param sendDate The date and time the message was sent.
     * @return An [EventParameter] representing the message send time.
     */
    fun createMessageSendTimeParameter(sendDate: String): EventParameter

    /**
     * Creates a parameter for the time a message was read.
     *
     * @param readDate The date and time the message was read.
     * @return An [EventParameter] representing the message read time.
     */
    fun createMessageReadTimeParameter(readDate: String): EventParameter

    /**
     * Creates a parameter for the advert's unique identifier.
     *
     * @param advertId The unique identifier of the advert.
     * @return An [EventParameter] representing the advert ID.
     */
    fun createAdvertIdParameter(advertId: String): EventParameter

    /**
     * Creates a parameter for the conversation's thread identifier.
     *
     * @param threadId The unique identifier of the conversation thread.
     * @return An [EventParameter] representing the thread ID.
     */
    fun createThreadIdParameter(threadId: String): EventParameter
}
