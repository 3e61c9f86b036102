/*
 * Holds the cleanup that AllowFlakyStatement runs between attempts. It finishes activities on the
 * main thread through runOnMainSync, which blocks the test thread until that work completes, so
 * every finish call has been issued before the next attempt starts.
 */
package kz.albevo.kolespresso.flakyUtils.internal

import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import kz.albevo.sdk.util.Logger

private val TAG: String = Logger.makeLogTag(FlakyUtil::class.java.simpleName)

internal object FlakyUtil {

    /**
     * Finishes every activity that is not yet destroyed, so a retried test starts from scratch.
     */
    fun finishAllActivitiesOnUiThread() {
        InstrumentationRegistry.getInstrumentation().runOnMainSync {
            val registry = ActivityLifecycleMonitorRegistry.getInstance()
            // Every lifecycle stage except DESTROYED is scanned, so activities that are created,
            // paused or stopped are finished as well, not just resumed ones.
            Stage.values().filter { it != Stage.DESTROYED }.forEach { stage ->
                registry.getActivitiesInStage(stage).forEach { activity ->
                    Logger.d(TAG, "Finishing ${activity.javaClass.simpleName} in stage $stage")
                    activity.finish()
                }
            }
        }
    }
}
