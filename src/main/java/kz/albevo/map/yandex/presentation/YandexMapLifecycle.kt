package kz.albevo.map.yandex.presentation

import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.mapview.MapView
import kz.albevo.map.presentation.MapLifecycle

/**
 * Starts and stops one map view. It holds the camera listener, so the listener lives as long as
 * the view's wrapper.
 */
internal class YandexMapLifecycle(
    private val mapView: MapView,
    private val cameraListener: CameraListener
) : MapLifecycle {

    init {
        mapView.map.addCameraListener(cameraListener)
    }

    override fun onStart() {
        mapView.onStart()
    }

    override fun onStop() {
        mapView.onStop()
    }
}
