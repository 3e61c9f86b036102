// Stand-in for Yandex MapKit (not served): a map renderer, not rebuilt. Setup and the start/stop
// of the map framework; nothing is drawn or fetched.
package com.yandex.mapkit

import android.content.Context

object MapKitFactory {
    private var apiKey: String? = null
    private var initialized = false

    @JvmStatic
    fun setApiKey(apiKey: String) {
        this.apiKey = apiKey
    }

    @JvmStatic
    fun initialize(context: Context) {
        checkNotNull(apiKey) { "setApiKey must be called before initialize" }
        initialized = true
    }

    @JvmStatic
    fun getInstance(): MapKit {
        check(initialized) { "MapKitFactory.initialize was not called" }
        return MapKit
    }
}

/** The framework's process-wide start and stop. */
object MapKit {
    var isStarted = false
        private set

    fun onStart() {
        isStarted = true
    }

    fun onStop() {
        isStarted = false
    }
}

class Animation(val type: Type, val duration: Float) {
    enum class Type { SMOOTH, LINEAR }
}
