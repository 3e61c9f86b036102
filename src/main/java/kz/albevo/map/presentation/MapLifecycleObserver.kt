package kz.albevo.map.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Starts and stops the map with the lifecycle it observes.
 */
class MapLifecycleObserver(private val mapLifecycle: MapLifecycle) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        mapLifecycle.onStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        mapLifecycle.onStop()
    }
}
