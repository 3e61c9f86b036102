/*
 * Returns private-mode shared preferences under a fixed file name, fetched from the context on
 * every property read.
 */
package uz.avtoelon.firstlaunch.data

import android.content.Context
import android.content.SharedPreferences

internal class FirstLaunchSharedPreferencesProvider(private val context: Context) {

    val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

}

private const val PREFERENCES_NAME = "select_language"
