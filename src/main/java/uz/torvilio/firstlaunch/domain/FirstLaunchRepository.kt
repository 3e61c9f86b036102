package uz.torvilio.firstlaunch.domain

/**
 * Stores information about first application run
 */
interface FirstLaunchRepository {

    /**
     * Called when a locale is saved, which ends the first run.
     */
    fun setNotFirstRun()

    fun isFirstRun(): Boolean

}
