/*
 * Models which conversation is active: none, started or stopped.
 */
package kz.albevo.message.domain.model

sealed class ActiveConversation(open val conversationId: Long) {
    /**
     * Empty has no conversation, so it reports conversationId -1.
     */
    object Empty : ActiveConversation(-1)
    data class Started(override val conversationId: Long) : ActiveConversation(conversationId)
    data class Stopped(override val conversationId: Long) : ActiveConversation(conversationId)
}
