/*
 * Every map view implementation provides this contract. Callers add view to a layout, drive
 * getMapLifecycle from the screen, and refer to pins by the Int that addPin returns.
 */
package kz.albevo.map.presentation

import android.graphics.Bitmap
import android.view.View
import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.map.domain.model.Pin

/**
 * A map view of some map implementation. Pins are addressed by the id that [addPin] returns.
 */
interface MapViewWrapper {
    val view: View
    fun getMapLifecycle(): MapLifecycle
    fun showGeoPoint(geoPoint: GeoPoint, params: Any? = null)
    /**
     * Null when the implementation has no position to report, as with the empty provider.
     */
    fun getCurrentGeoPoint(): GeoPoint?
    fun addInputListener(inputListener: MapInputListener)
    fun removeInputListener(inputListener: MapInputListener)
    fun addTapListener(onMapObjectTapListener: OnMapObjectTapListener)
    fun addImagePlaceMark(geoPoint: GeoPoint, bitmap: Bitmap)
    /**
     * userData is handed back to OnMapObjectTapListener when the pin is tapped.
     */
    fun addPin(pin: Pin, userData: Any? = null): Int
    fun movePin(pinId: Int, geoPoint: GeoPoint)
    fun changePinView(pinId: Int, pin: Pin)
    fun setMapViewMoveListener(mapViewMoveListener: MapViewMoveListener)
}
