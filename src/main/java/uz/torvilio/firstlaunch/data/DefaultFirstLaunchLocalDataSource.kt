/*
 * Stores the first-run flag in shared preferences, which it gets from the provider on each access.
 */
package uz.torvilio.firstlaunch.data

import uz.torvilio.firstlaunch.domain.FirstLaunchLocalDataSource

private const val IS_FIRST_RUN_KEY = "is_first_run"

internal class DefaultFirstLaunchLocalDataSource(
    private val sharedPreferencesProvider: FirstLaunchSharedPreferencesProvider
) : FirstLaunchLocalDataSource {

    /**
     * A missing key reads as true, so every run counts as the first until setNotFirstRun is
     * called.
     */
    override fun getIsFirstRun(): Boolean =
        sharedPreferencesProvider.sharedPreferences.getBoolean(IS_FIRST_RUN_KEY, true)

    /**
     * apply writes to disk in the background, but later reads see false at once.
     */
    override fun setNotFirstRun() {
        sharedPreferencesProvider.sharedPreferences
            .edit()
            .putBoolean(IS_FIRST_RUN_KEY, false)
            .apply()
    }
}
