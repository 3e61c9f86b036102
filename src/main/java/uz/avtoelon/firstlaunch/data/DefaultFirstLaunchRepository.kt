/*
 * Wraps the local first-run flag and the user events source. Flag reads and writes go straight to
 * the local data source. saveFirstLaunchUserEvent records a firstAppLaunch event with an empty
 * parameter map.
 */
package uz.avtoelon.firstlaunch.data

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.firstlaunch.domain.FirstLaunchLocalDataSource
import uz.avtoelon.firstlaunch.domain.FirstLaunchRepository
import uz.avtoelon.userevents.data.UserEventsDataSource

class DefaultFirstLaunchRepository(
    private val firstLaunchLocalDataSource: FirstLaunchLocalDataSource,
    private val userEventsDataSource: UserEventsDataSource
) : FirstLaunchRepository {

    override fun isFirstRun(): Boolean {
        return firstLaunchLocalDataSource.getIsFirstRun()
    }

    override fun setNotFirstRun() {
        firstLaunchLocalDataSource.setNotFirstRun()
    }

    override fun saveFirstLaunchUserEvent(): Response<Unit, Exception> {
        // The result of executeSafely is not checked, so callers always receive
        // Response.successUnit.
        userEventsDataSource.saveUserEvent(FIRST_APP_LAUNCH_USER_EVENT_NAME, emptyMap()).executeSafely()
        return Response.successUnit
    }

}

private const val FIRST_APP_LAUNCH_USER_EVENT_NAME = "firstAppLaunch"
