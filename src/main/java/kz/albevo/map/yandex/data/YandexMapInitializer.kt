/*
 * Sets the MapKit API key and initializes MapKit once per process; any later call returns early
 * because isInitialized is already true.
 */
package kz.albevo.map.yandex.data

import android.content.Context

import com.yandex.mapkit.MapKitFactory

object YandexMapInitializer {

    private var isInitialized = false

    fun initMapFramework(context: Context, apiKey: String) {
        if (isInitialized) return
        MapKitFactory.setApiKey(apiKey)
        MapKitFactory.initialize(context)
        isInitialized = true
    }
}
