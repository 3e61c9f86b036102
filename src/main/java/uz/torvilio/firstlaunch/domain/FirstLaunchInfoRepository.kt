package uz.torvilio.firstlaunch.domain

/**
 * Provides information about first application launch
 */
interface FirstLaunchInfoRepository {

    /**
     * Separate from the first-run flag; nothing here ever clears it.
     */
    fun isFirstInstall(): Boolean

}
