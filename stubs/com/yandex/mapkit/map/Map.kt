// Stand-in for Yandex MapKit (not served): a map renderer, not rebuilt. The map's state without the
// drawing: its camera, its placemarks and the listeners that hear of taps and camera moves.
package com.yandex.mapkit.map

import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point
import com.yandex.runtime.image.ImageProvider
import com.yandex.runtime.ui_view.ViewProvider

class Map internal constructor() {

    private val inputListeners = mutableListOf<InputListener>()
    private val cameraListeners = mutableListOf<CameraListener>()

    var cameraPosition = CameraPosition(Point(0.0, 0.0), 0f, 0f, 0f)
        private set

    val mapObjects = MapObjectCollection()

    fun addInputListener(listener: InputListener) {
        inputListeners += listener
    }

    fun addCameraListener(listener: CameraListener) {
        cameraListeners += listener
    }

    fun move(position: CameraPosition) = moveBy(position, CameraUpdateReason.APPLICATION)

    /** Nothing is animated: the camera is at [position] at once and the callback is told so. */
    fun move(position: CameraPosition, animation: Animation, callback: CameraCallback?) {
        moveBy(position, CameraUpdateReason.APPLICATION)
        callback?.onMoveFinished(true)
    }

    /** A tap at [point], as the user's finger would give it. */
    fun tap(point: Point) = inputListeners.toList().forEach { it.onMapTap(this, point) }

    fun longTap(point: Point) = inputListeners.toList().forEach { it.onMapLongTap(this, point) }

    /** A drag of the map by the user to [position]. */
    fun drag(position: CameraPosition) = moveBy(position, CameraUpdateReason.GESTURES)

    private fun moveBy(position: CameraPosition, reason: CameraUpdateReason) {
        cameraPosition = position
        cameraListeners.toList().forEach { it.onCameraPositionChanged(this, position, reason, true) }
    }

    fun interface CameraCallback {
        fun onMoveFinished(completed: Boolean)
    }
}

class CameraPosition(val target: Point, val zoom: Float, val azimuth: Float, val tilt: Float)

enum class CameraUpdateReason { GESTURES, APPLICATION }

interface InputListener {
    fun onMapTap(map: Map, point: Point)
    fun onMapLongTap(map: Map, point: Point)
}

interface CameraListener {
    fun onCameraPositionChanged(
        map: Map,
        cameraPosition: CameraPosition,
        cameraUpdateReason: CameraUpdateReason,
        finished: Boolean
    )
}

fun interface MapObjectTapListener {
    fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean
}

open class MapObject internal constructor(internal val parent: MapObjectCollection?) {
    var userData: Any? = null
}

class PlacemarkMapObject internal constructor(
    parent: MapObjectCollection,
    var geometry: Point,
    view: ViewProvider?,
    image: ImageProvider?
) : MapObject(parent) {

    var view: ViewProvider? = view
        private set
    var image: ImageProvider? = image
        private set

    fun setView(view: ViewProvider) {
        this.view = view
        image = null
    }

    /** A tap on this placemark: the tap listeners are asked in turn until one handles it. */
    fun tap() = parent!!.tapListeners.toList().any { it.onMapObjectTap(this, geometry) }
}

class MapObjectCollection internal constructor() : MapObject(null) {

    internal val tapListeners = mutableListOf<MapObjectTapListener>()
    private val placemarks = mutableListOf<PlacemarkMapObject>()

    val placemarkList: List<PlacemarkMapObject> get() = placemarks.toList()

    fun addTapListener(listener: MapObjectTapListener) {
        tapListeners += listener
    }

    fun addPlacemark(point: Point, view: ViewProvider) =
        PlacemarkMapObject(this, point, view, null).also { placemarks += it }

    fun addPlacemark(point: Point, image: ImageProvider) =
        PlacemarkMapObject(this, point, null, image).also { placemarks += it }
}
