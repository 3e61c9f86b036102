/*
 * Delegates first-run reads and writes straight to the local data source and adds no logic of its
 * own.
 */
package uz.torvilio.firstlaunch.data

import uz.torvilio.firstlaunch.domain.FirstLaunchLocalDataSource
import uz.torvilio.firstlaunch.domain.FirstLaunchRepository

internal class DefaultFirstLaunchRepository(
    private val firstLaunchLocalDataSource: FirstLaunchLocalDataSource
) : FirstLaunchRepository {

    override fun isFirstRun(): Boolean = firstLaunchLocalDataSource.getIsFirstRun()

    override fun setNotFirstRun() {
        firstLaunchLocalDataSource.setNotFirstRun()
    }
}
