package kz.albevo.push

/**
 * The message bodies shown so far in each notification, found by its tag and id.
 */
interface NotificationsProvider {
    fun addMessage(tag: String, id: Int, message: String?)

    fun getMessages(tag: String, id: Int): List<String>

    fun clearNotifications(tag: String, id: Int)

    fun clearAllNotifications()
}
