/*
 * Lets Espresso wait for a screen. Each idle poll asks the lifecycle monitor for a resumed
 * activity of the given class, and when one is found the callback that Espresso registered is
 * told.
 */
package kz.albevo.kolespresso.idlingResources

import android.app.Activity
import androidx.test.espresso.IdlingResource
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage

/**
 * Idle once an activity of [activityClass] is resumed, so Espresso waits for that screen.
 */
class ActivityIdling(private val activityClass: Class<out Activity>) : IdlingResource {

    private var callback: IdlingResource.ResourceCallback? = null

    override fun getName(): String = "ActivityIdling(${activityClass.simpleName})"

    override fun isIdleNow(): Boolean {
        val isResumed = ActivityLifecycleMonitorRegistry.getInstance()
            .getActivitiesInStage(Stage.RESUMED)
            .any { activityClass.isInstance(it) }
        // The callback fires on every poll that finds the activity, not only the first.
        if (isResumed) callback?.onTransitionToIdle()
        return isResumed
    }

    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback) {
        this.callback = callback
    }
}
