package kz.albevo.message.domain

/**
 * The messaging state the rest of the app reads: for now the unread count.
 */
interface ConversationFacade : NewMessagesCountListener
