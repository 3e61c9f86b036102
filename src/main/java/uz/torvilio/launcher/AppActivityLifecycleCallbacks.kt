/*
 * Starts filling the favorite advert cache on the IO dispatcher whenever any activity is created,
 * and ignores every other lifecycle event. The class is its own coroutine scope. That scope is
 * backed by one lazily created Job, so every cache fill is a child of the same job.
 */
package uz.torvilio.launcher

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.albevo.sdk.api.favorite.FavoriteManager

class AppActivityLifecycleCallbacks(
    private val favoriteManager: FavoriteManager,
    private val ioContext: CoroutineDispatcher = Dispatchers.IO
) : Application.ActivityLifecycleCallbacks, CoroutineScope {

    /**
     * Created on first access, and shared by every coroutine this scope launches.
     */
    private val defaultJob: Job by lazy { Job() }
    override val coroutineContext: CoroutineContext by lazy { ioContext + defaultJob }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Runs once per created activity, so recreating an activity, for example on rotation,
        // starts another fill. The callback returns without waiting for the fill.
        launch { favoriteManager.fillFavoriteAdvertCache() }
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
