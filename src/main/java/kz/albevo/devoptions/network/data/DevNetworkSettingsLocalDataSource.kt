/*
 * Exposes three dev network settings as properties backed by a private SharedPreferences file,
 * which is opened lazily on first access. Reads fall back to defaults when a key is absent, and
 * each setter writes one key and commits it synchronously.
 */
package kz.albevo.devoptions.network.data

import android.content.Context
import android.content.SharedPreferences

internal class DevNetworkSettingsLocalDataSource(
  private val context: Context,
) {

  private val prefs by lazy {
    context.getSharedPreferences(NETWORK_SETTINGS_FILE, Context.MODE_PRIVATE)
  }

  var isBadConnectionEnabled: Boolean
    get() = prefs.getBoolean(BAD_CONNECTION_STATUS_KEY, false)
    set(isEnabled) {
      prefs.edit().apply {
        putBoolean(BAD_CONNECTION_STATUS_KEY, isEnabled)
        commit()
      }
    }

  /**
   * An unset value reads as 10 here, and an unset delay as 500 ms, the same numbers as Enabled's
   * defaults.
   */
  var failChance: Int
    get() = prefs.getInt(FAIL_CHANCE_KEY, 10)
    set(failChance) {
      prefs.edit().apply {
        putInt(FAIL_CHANCE_KEY, failChance)
        commit()
      }
    }

  var delayMs: Long
    get() = prefs.getLong(DELAY_MS_KEY, 500)
    set(delayMs) {
      prefs.edit().apply {
        putLong(DELAY_MS_KEY, delayMs)
        commit()
      }
    }
}
