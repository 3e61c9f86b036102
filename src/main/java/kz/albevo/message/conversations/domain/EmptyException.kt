package kz.albevo.message.conversations.domain

/**
 * Every conversation is already loaded, so there is nothing more to request.
 */
class EmptyException : Exception()
