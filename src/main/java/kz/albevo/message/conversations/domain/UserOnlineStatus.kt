package kz.albevo.message.conversations.domain

/**
 * Whether the chat member with [userId] is online now.
 */
data class UserOnlineStatus(val userId: Long, val isOnline: Boolean)
