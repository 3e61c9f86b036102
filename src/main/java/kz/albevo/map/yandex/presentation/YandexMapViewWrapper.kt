/*
 * Adapts a MapKit MapView to MapViewWrapper. Points are shown by moving the camera, smoothly when
 * CameraPositionWithAnimationParams is given. Pins become placemarks kept in an id-keyed map so
 * later calls can move or restyle them. Map taps go to weakly held MapInputListeners, and object
 * taps go to the single OnMapObjectTapListener. Camera changes reach the single
 * MapViewMoveListener through DefaultCameraListener, which is handed to YandexMapLifecycle.
 */
package kz.albevo.map.yandex.presentation

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.InputListener
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.mapview.MapView
import com.yandex.runtime.image.ImageProvider
import com.yandex.runtime.ui_view.ViewProvider

import java.lang.ref.WeakReference

import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.map.domain.model.CameraPositionWithAnimationParams
import kz.albevo.map.domain.model.Pin
import kz.albevo.map.presentation.MapInputListener
import kz.albevo.map.presentation.MapLifecycle
import kz.albevo.map.presentation.MapViewMoveListener
import kz.albevo.map.presentation.MapViewWrapper
import kz.albevo.map.presentation.OnMapObjectTapListener

/**
 * Конкретная реализация view обертки [MapViewWrapper] для реализации на yandexMapKit.
 *
 */
internal class YandexMapViewWrapper constructor(activityContext: Context) :
    MapViewWrapper, InputListener {

    /**
     * Assigned in addTapListener just before mapObjectTapListener is registered, so the lambda
     * never runs while this is unset.
     */
    private lateinit var onMapObjectTapListener: OnMapObjectTapListener
    /**
     * The placemark's userData, set in addPin, is what the callback receives; returning true marks
     * the tap as handled.
     */
    private val mapObjectTapListener =
        MapObjectTapListener { mapObject: MapObject, _: Point ->
            onMapObjectTapListener.onMapObjectTaped(mapObject.userData)
            true
        }
    private val pins = mutableMapOf<Int, PlacemarkMapObject>()
    private val mapView = MapView(activityContext)
    /**
     * Next id to hand out; ids start at 0 and grow by one per pin.
     */
    private var lastPinKey: Int = 0
    /**
     * WeakReference lets listeners be collected without a call to removeInputListener; cleared
     * entries are skipped on dispatch.
     */
    private var inputListeners = mutableListOf<WeakReference<MapInputListener>>()
    private val lifecycle: MapLifecycle
    private var mapViewMoveListener: MapViewMoveListener? = null

    init {
        lifecycle = YandexMapLifecycle(mapView, DefaultCameraListener())
        // Registers this object as the InputListener so onMapTap and onMapLongTap below get
        // called.
        mapView.map.addInputListener(this)
    }

    override val view get() = mapView

    override fun showGeoPoint(geoPoint: GeoPoint, params: Any?) {
        // animationDuration feeds a SMOOTH Animation; any other params value, including null,
        // moves the camera instantly.
        if (params is CameraPositionWithAnimationParams) {
            mapView.map.move(
                createCameraPosition(geoPoint, mapView),
                Animation(Animation.Type.SMOOTH, params.animationDuration),
                null,
            )
            return
        }
        mapView.map.move(createCameraPosition(geoPoint, mapView))
    }

    override fun getCurrentGeoPoint(): GeoPoint {
        val cameraPosition = mapView.map.cameraPosition
        return GeoPoint(
            cameraPosition.target.latitude,
            cameraPosition.target.longitude,
            cameraPosition.zoom.toInt(),
        )
    }

    override fun addTapListener(onMapObjectTapListener: OnMapObjectTapListener) {
        this.onMapObjectTapListener = onMapObjectTapListener
        mapView.map.mapObjects.addTapListener(mapObjectTapListener)
    }

    /**
     * Returns the id that movePin and changePinView take; userData later comes back through the
     * object tap listener.
     */
    override fun addPin(pin: Pin, userData: Any?): Int {
        val point = Point(pin.geoPoint.latitude, pin.geoPoint.longitude)
        val context = mapView.context
        val placeMark = mapView.map.mapObjects
            .addPlacemark(
                point,
                getPinProvider(context, pin),
            )
        placeMark.userData = userData
        return saveMapObject(placeMark)
    }

    override fun movePin(pinId: Int, geoPoint: GeoPoint) {
        // Unknown ids are ignored without error.
        val pin = pins[pinId] ?: return
        pin.geometry = Point(geoPoint.latitude, geoPoint.longitude)
    }

    override fun changePinView(pinId: Int, pin: Pin) {
        val currentPin = pins[pinId] ?: return
        val context = mapView.context
        currentPin.setView(getPinProvider(context, pin))
    }

    override fun addImagePlaceMark(geoPoint: GeoPoint, bitmap: Bitmap) {
        mapView.map.mapObjects.addPlacemark(
            Point(
                geoPoint.latitude,
                geoPoint.longitude,
            ),
            ImageProvider.fromBitmap(bitmap),
        )
    }

    override fun addInputListener(inputListener: MapInputListener) {
        inputListeners.add(WeakReference(inputListener))
    }

    override fun removeInputListener(inputListener: MapInputListener) {
        // Besides the entry equal to inputListener, also drops every entry whose referent has been
        // collected.
        inputListeners.removeAll { it.get() == null || inputListener == it.get() }
    }

    override fun onMapTap(map: Map, point: Point) {
        inputListeners.forEach {
            it.get()?.onMapTap(
                GeoPoint(
                    point.latitude,
                    point.longitude,
                    map.cameraPosition.zoom.toInt(),
                ),
            )
        }
    }

    override fun onMapLongTap(map: Map, point: Point) {
        inputListeners.forEach {
            it.get()?.onMapLongTap(
                GeoPoint(
                    point.latitude,
                    point.longitude,
                    map.cameraPosition.zoom.toInt(),
                ),
            )
        }
    }

    /**
     * Synchronized so two concurrent calls cannot get the same id; e.g. with lastPinKey 2, the pin
     * is stored under 2 and the next one gets 3.
     */
    @Synchronized
    private fun saveMapObject(mapObject: PlacemarkMapObject): Int {
        val pinId = lastPinKey
        pins[pinId] = mapObject
        lastPinKey++
        return pinId
    }

    /**
     * Each call builds a fresh ImageView sized pin.widthPx by pin.heightPx and wraps it in a
     * ViewProvider for the placemark.
     */
    private fun getPinProvider(context: Context, pin: Pin): ViewProvider {
        val imageView = AppCompatImageView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(pin.widthPx, pin.heightPx)
        imageView.setImageResource(pin.drawableResId)
        return ViewProvider(imageView)
    }

    private fun createCameraPosition(currentPosition: GeoPoint, mapView: MapView): CameraPosition {
        // A zoom on the GeoPoint wins; without one, the current camera zoom is kept. Azimuth and
        // tilt are always reset to 0.
        val zoom = (currentPosition.zoom?.toFloat() ?: mapView.map.cameraPosition.zoom)
        return CameraPosition(
            Point(currentPosition.latitude, currentPosition.longitude),
            zoom,
            0.0f,
            0.0f,
        )
    }

    override fun getMapLifecycle() = lifecycle

    override fun setMapViewMoveListener(mapViewMoveListener: MapViewMoveListener) {
        this.mapViewMoveListener = mapViewMoveListener
    }

    private inner class DefaultCameraListener : CameraListener {

        override fun onCameraPositionChanged(
            map: Map,
            cameraPosition: CameraPosition,
            cameraUpdateReason: CameraUpdateReason,
            finish: Boolean,
        ) {
            // Reported on every camera update; true only when MapKit gives GESTURES as the reason.
            mapViewMoveListener?.onMapMoving(cameraUpdateReason == CameraUpdateReason.GESTURES)
            // onMapMove fires once per move, when finish is true, with the final target and the
            // truncated zoom.
            if (!finish) return
            mapViewMoveListener?.onMapMove(
                geoPoint = GeoPoint(
                    latitude = cameraPosition.target.latitude,
                    longitude = cameraPosition.target.longitude,
                    zoom = cameraPosition.zoom.toInt(),
                ),
            )
        }
    }
}
