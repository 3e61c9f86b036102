/*
 * Keeps ApiAuthInfo entries as JSON strings in a private SharedPreferences file, one entry per
 * key. Each write serializes the value, and each read parses it back with readValueSafely.
 */
package kz.albevo.authentication.data.storage

import android.content.Context
import android.content.SharedPreferences
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.authentication.data.model.ApiAuthInfo
import kz.albevo.sdk.util.objectmapper.readValueSafely
import kz.albevo.sdk.util.objectmapper.writeValueAsStringSafely

class AuthInfoLocalDataSource(
    private val context: Context,
    private val objectMapper: ObjectMapper
) {
    /**
     * The preferences file is opened lazily, on first read or write.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(AUTH_INFO_SHARED_PREFERENCE, Context.MODE_PRIVATE)
    }

    fun read(key: String): ApiAuthInfo? {
        // A missing key yields null without parsing.
        return sharedPreferences.getString(key, null)?.let {
            objectMapper.readValueSafely(it, ApiAuthInfo::class.java)
        }
    }

    /**
     * A null value removes the key.
     */
    fun write(key: String, value: ApiAuthInfo?) {
        if (value == null) {
            sharedPreferences.edit().remove(key).apply()
            return
        }
        val jsonString = objectMapper.writeValueAsStringSafely(value)
        // apply() updates the in-memory map at once and saves to disk in the background.
        sharedPreferences.edit().putString(key, jsonString).apply()
    }

    companion object {
        private const val AUTH_INFO_SHARED_PREFERENCE = "auth_info_shared_preference"
    }
}
