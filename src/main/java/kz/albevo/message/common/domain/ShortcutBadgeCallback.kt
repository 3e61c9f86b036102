package kz.albevo.message.common.domain

/**
 * Keeps the launcher shortcut badge in step with unread messages.
 */
interface ShortcutBadgeCallback {

    fun updateShortcutBadgeCount(count: Int)

    fun onConversationExit() = Unit
}
