package uz.avtoelon.firstlaunch.domain

/**
 * Implementations base the answer on install and update times of this package.
 */
interface FirstLaunchInfoRepository {

    /**
     * Determines is it the first installation of an app
     */
    fun isFirstInstall(): Boolean

}
