/*
 * Contract for a stored first-run flag that can only be cleared.
 */
package uz.avtoelon.firstlaunch.domain

interface FirstLaunchLocalDataSource {

    fun getIsFirstRun(): Boolean

    fun setNotFirstRun()

}
