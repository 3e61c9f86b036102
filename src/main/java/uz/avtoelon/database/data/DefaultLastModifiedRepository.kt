/*
 * Stores the database's last-modified string in settings.
 */
package uz.avtoelon.database.data

import kz.albevo.sdk.util.Settings
import uz.avtoelon.database.domain.LastModifiedRepository

class DefaultLastModifiedRepository(
    private val editor: Settings.Editor
) : LastModifiedRepository {
    /**
     * Missing and empty stored values both fall back to the 1970 epoch date string.
     */
    override fun getLastModified(): String = editor.getString(LAST_MODIFIED_DATABASE_KEY, EMPTY_VALUE)
            .ifEmpty { "Thu, 1 Jan 1970 00:00:00 GMT" }

    override fun setLastModified(lastModified: String) {
        editor.putString(LAST_MODIFIED_DATABASE_KEY, lastModified)
    }
}
