/*
 * Keeps the database's last-modified text in Settings under a fixed key. An empty stored string is
 * treated as absent and answered with a fixed default timestamp; the setter stores whatever it is
 * given.
 */
package uz.torvilio.database.data

import kz.albevo.sdk.util.Settings
import uz.torvilio.database.domain.LastModifiedRepository

private const val EMPTY_VALUE = ""
private const val LAST_MODIFIED_DATABASE_KEY = "last_modified_database"

class DefaultLastModifiedRepository(private val editor: Settings.Editor) : LastModifiedRepository {

    override var lastModified: String
        get() {
            val result = editor.getString(LAST_MODIFIED_DATABASE_KEY, EMPTY_VALUE)
            // Since emptiness means absent, setting an empty string makes the getter return the
            // default again.
            return if (result.isNotEmpty()) {
                result
            } else {
                // Fallback when no value has been stored yet.
                "Tue, 18 Jan 2022 01:30:55 GMT"
            }
        }
        set(value) {
            editor.putString(LAST_MODIFIED_DATABASE_KEY, value)
        }
}
