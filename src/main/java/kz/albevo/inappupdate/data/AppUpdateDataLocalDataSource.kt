/*
 * Keeps update-prompt bookkeeping (last shown time, shown count, a version code) in a private
 * SharedPreferences file. Each get reads the stored value, falling back to zero when the key is
 * absent, and each set writes one key.
 */
package kz.albevo.inappupdate.data

import android.content.Context
import android.content.SharedPreferences

internal class AppUpdateDataLocalDataSource(context: Context) {

    /**
     * Opened on first access, so constructing the class does no disk work.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    var lastShownTimeMillis: Long
        set(value) {
            // apply() writes to disk asynchronously, but the next get in this process already sees
            // the new value.
            preferences.edit().putLong(LAST_SHOWN_TIME_MILLIS, value).apply()
        }
        get() = preferences.getLong(LAST_SHOWN_TIME_MILLIS, DEFAULT_LAST_SHOWN_TIME_MILLIS)

    var shownCount: Int
        set(value) {
            preferences.edit().putInt(SHOWN_COUNT, value).apply()
        }
        get() = preferences.getInt(SHOWN_COUNT, DEFAULT_SHOWN_COUNT)

    var versionCode: Int
        set(value) {
            preferences.edit().putInt(VERSION_CODE, value).apply()
        }
        get() = preferences.getInt(VERSION_CODE, DEFAULT_VERSION_CODE)

    /**
     * Restores only time and count to their defaults; versionCode keeps its stored value.
     */
    fun reset() {
        lastShownTimeMillis = DEFAULT_LAST_SHOWN_TIME_MILLIS
        shownCount = DEFAULT_SHOWN_COUNT
    }
}

private const val FILE_NAME = "app_update_data_pref"
private const val LAST_SHOWN_TIME_MILLIS = "last_shown_time_millis"
private const val SHOWN_COUNT = "shown_count"
private const val VERSION_CODE = "version_code"
private const val DEFAULT_LAST_SHOWN_TIME_MILLIS = 0L
private const val DEFAULT_SHOWN_COUNT = 0
private const val DEFAULT_VERSION_CODE = 0
