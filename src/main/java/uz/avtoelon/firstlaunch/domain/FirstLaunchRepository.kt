/*
 * Contract for the first-run flag plus recording a first-launch user event.
 */
package uz.avtoelon.firstlaunch.domain

import kz.albevo.sdk.util.model.Response

interface FirstLaunchRepository {

    fun isFirstRun(): Boolean

    fun setNotFirstRun()

    fun saveFirstLaunchUserEvent(): Response<Unit, Exception>

}
