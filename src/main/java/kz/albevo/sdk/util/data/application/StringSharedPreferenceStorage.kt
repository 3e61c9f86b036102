/*
 * Keeps Storage strings in SharedPreferences, where an empty stored value reads back the same as a
 * missing key.
 */
package kz.albevo.sdk.util.data.application

import android.content.SharedPreferences
import androidx.core.content.edit
import kz.albevo.sdk.util.domain.global.application.Storage
import kz.albevo.sdk.util.extension.getStringNotNull

internal class StringSharedPreferenceStorage(
    private val sharedPreferences: SharedPreferences
): Storage<String> {
    /**
     * Empty results become null, so a value written as an empty string later reads as null.
     */
    override fun read(key: String): String? =
        sharedPreferences.getStringNotNull(key, "")
            .takeIf { it.isNotEmpty() }

    override fun write(key: String, value: String?) {
        sharedPreferences.edit {
            putString(key, value)
        }
    }
}
