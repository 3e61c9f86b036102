package kz.albevo.map.yandex.presentation

import android.content.Context
import com.yandex.mapkit.MapKitFactory
import kz.albevo.map.presentation.MapLifecycle
import kz.albevo.map.yandex.data.YandexMapInitializer

/**
 * Initializes MapKit once; then starts and stops it with the screen that shows maps.
 */
internal class MapKitFactoryLifecycle(context: Context, apiKey: String) : MapLifecycle {

    init {
        YandexMapInitializer.initMapFramework(context, apiKey)
    }

    override fun onStart() {
        MapKitFactory.getInstance().onStart()
    }

    override fun onStop() {
        MapKitFactory.getInstance().onStop()
    }
}
