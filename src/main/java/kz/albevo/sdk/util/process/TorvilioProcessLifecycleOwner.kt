package kz.albevo.sdk.util.process

/**
 * Reports the start of the app's first activity and the app's moves to the foreground and the
 * background, once subscribed.
 */
interface TorvilioProcessLifecycleOwner {
    fun subscribe()
    fun unsubscribe()
    fun setFirstActivityLaunchCallback(callback: FirstActivityLaunchCallback?)
    fun setApplicationGoToForegroundCallback(callback: ApplicationGoToForegroundCallback?)
    fun setApplicationGoToBackgroundCallback(callback: ApplicationGoToBackgroundCallback?)
}

fun interface FirstActivityLaunchCallback {
    fun onActivityFirstLaunched()
}

fun interface ApplicationGoToForegroundCallback {
    fun onAppForegrounded()
}

fun interface ApplicationGoToBackgroundCallback {
    fun onAppBackgrounded()
}
