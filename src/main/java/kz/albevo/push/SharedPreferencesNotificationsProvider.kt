/*
 * Stores the messages of each notification in a private preferences file, one JSON array string
 * per tag and id. addMessage reads the stored list, appends and writes the whole array back.
 * clearAllNotifications empties the file for every notification at once.
 */
package kz.albevo.push

import android.content.Context
import org.json.JSONArray

private const val PREFERENCES_NAME = "push_notifications"

/**
 * Keeps each notification's messages as a JSON array under "tag:id".
 */
class SharedPreferencesNotificationsProvider(context: Context) : NotificationsProvider {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun addMessage(tag: String, id: Int, message: String?) {
        // A null message leaves the stored list as it was.
        if (message == null) return
        val messages = JSONArray(getMessages(tag, id) + message)
        preferences.edit().putString(key(tag, id), messages.toString()).apply()
    }

    override fun getMessages(tag: String, id: Int): List<String> {
        // A key with no entry gives an empty list.
        val messages = JSONArray(preferences.getString(key(tag, id), null) ?: return emptyList())
        return List(messages.length()) { messages.getString(it) }
    }

    override fun clearNotifications(tag: String, id: Int) {
        preferences.edit().remove(key(tag, id)).apply()
    }

    override fun clearAllNotifications() {
        preferences.edit().clear().apply()
    }

    /**
     * For example, tag "chat" and id 5 give the key "chat:5".
     */
    private fun key(tag: String, id: Int) = "$tag:$id"
}
