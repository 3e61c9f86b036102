/*
 * Bridges the process-wide lifecycle to three optional callbacks. ON_START fires the foreground
 * callback, preceded by the first-launch callback on the first start only, and ON_STOP fires the
 * background callback. No event arrives until subscribe registers with ProcessLifecycleOwner.
 * Callbacks can be set or cleared with null at any time and are read when each event fires.
 */
package kz.albevo.sdk.util.process

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

internal class DefaultTorvilioProcessLifecycleOwner : TorvilioProcessLifecycleOwner, LifecycleObserver {

    private var firstActivityLaunchCallback: FirstActivityLaunchCallback? = null
    private var applicationGoToForegroundCallback: ApplicationGoToForegroundCallback? = null
    private var applicationGoToBackgroundCallback: ApplicationGoToBackgroundCallback? = null

    /**
     * Cleared on the first ON_START even when no first-launch callback is set, so a callback set
     * afterwards never sees a first launch.
     */
    private var isFirstRun = true

    override
    fun subscribe() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override
    fun unsubscribe() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (isFirstRun) {
            firstActivityLaunchCallback?.onActivityFirstLaunched()
        }
        isFirstRun = false
        applicationGoToForegroundCallback?.onAppForegrounded()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        applicationGoToBackgroundCallback?.onAppBackgrounded()
    }

    override
    fun setApplicationGoToBackgroundCallback(callback: ApplicationGoToBackgroundCallback?) {
        applicationGoToBackgroundCallback = callback
    }


    override
    fun setApplicationGoToForegroundCallback(callback: ApplicationGoToForegroundCallback?) {
        applicationGoToForegroundCallback = callback
    }

    override
    fun setFirstActivityLaunchCallback(callback: FirstActivityLaunchCallback?) {
        firstActivityLaunchCallback = callback
    }
}
