/*
 * Saves the promoter key as a string setting under a fixed name and reads it back.
 */
package uz.avtoelon.promoter.data

import kz.albevo.sdk.util.Settings

private const val PROMOTER_KEY_KEY = "promoter_key"
private const val DEFAULT_KEY = ""

class PromoterSavingKeyLocalDataSource(
    private val editor: Settings.Editor,
) {

    fun saveKey(key: String) {
        editor.putString(PROMOTER_KEY_KEY, key)
    }

    fun getKey(): String? {
        val key = editor.getString(PROMOTER_KEY_KEY, DEFAULT_KEY)
        // An empty value, including the fallback for a missing entry, is returned as null.
        return if (key.isEmpty()) null else key
    }
}
