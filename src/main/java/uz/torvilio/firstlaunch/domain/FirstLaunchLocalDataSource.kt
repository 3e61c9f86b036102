package uz.torvilio.firstlaunch.domain

/**
 * Data source for storing information about first application launch
 */
interface FirstLaunchLocalDataSource {

    fun setNotFirstRun()

    /**
     * Expected to report true until setNotFirstRun has been called.
     */
    fun getIsFirstRun(): Boolean

}
