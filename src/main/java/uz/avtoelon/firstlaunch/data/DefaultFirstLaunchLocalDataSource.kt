/*
 * Stores a first-run flag as a boolean in the provider's shared preferences. Reading gives true
 * until setNotFirstRun writes false. apply() updates memory at once and writes to disk in the
 * background.
 */
package uz.avtoelon.firstlaunch.data

import uz.avtoelon.firstlaunch.domain.FirstLaunchLocalDataSource

internal class DefaultFirstLaunchLocalDataSource(
    private val sharedPreferencesProvider: FirstLaunchSharedPreferencesProvider
) : FirstLaunchLocalDataSource {

    override fun getIsFirstRun(): Boolean {
        return sharedPreferencesProvider.sharedPreferences
            .getBoolean(IS_FIRST_RUN_KEY, true)
    }

    override fun setNotFirstRun() {
        sharedPreferencesProvider.sharedPreferences
            .edit()
            .putBoolean(IS_FIRST_RUN_KEY, false)
            .apply()
    }

}

private const val IS_FIRST_RUN_KEY = "is_first_run"
