/*
 * Supplies the private shared preferences file that the first-launch local data source reads and
 * writes.
 */
package uz.torvilio.firstlaunch.data

import android.content.Context
import android.content.SharedPreferences

private const val PREFERENCES_NAME = "select_language"

class FirstLaunchSharedPreferencesProvider(private val context: Context) {

    /**
     * Looked up on each read rather than cached; Android returns the same instance for the same
     * name.
     */
    val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences(
            PREFERENCES_NAME,
            Context.MODE_PRIVATE
        )
}
