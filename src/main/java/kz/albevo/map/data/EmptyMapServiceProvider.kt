/*
 * A no-op MapServiceProvider. The framework and every map view accept all calls and do nothing,
 * and their lifecycles are EmptyMapLifecycle. Each create call returns a new wrapper around a
 * plain empty View, so screens can still lay it out.
 */
package kz.albevo.map.data

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.map.domain.MapServiceProvider
import kz.albevo.map.domain.model.Pin
import kz.albevo.map.presentation.EmptyMapLifecycle
import kz.albevo.map.presentation.MapFramework
import kz.albevo.map.presentation.MapInputListener
import kz.albevo.map.presentation.MapLifecycle
import kz.albevo.map.presentation.MapViewMoveListener
import kz.albevo.map.presentation.MapViewWrapper
import kz.albevo.map.presentation.OnMapObjectTapListener

/**
 * For an app without maps: the framework never starts and map views stay blank.
 */
object EmptyMapServiceProvider : MapServiceProvider {

    override fun getMapFramework(): MapFramework = EmptyMapFramework

    override fun createMapViewWrapper(context: Context): MapViewWrapper = EmptyMapViewWrapper(context)

    /**
     * Image wrappers are the same blank kind as interactive ones.
     */
    override fun createMapImageViewWrapper(context: Context): MapViewWrapper = EmptyMapViewWrapper(context)

    private object EmptyMapFramework : MapFramework {
        override fun init(context: Context) = Unit
        // Reports false even after init, so LocationFragment calls init each time its view is
        // created; init does nothing here.
        override fun isInitialized() = false
        override fun getMapLifecycle(): MapLifecycle = EmptyMapLifecycle
    }

    private class EmptyMapViewWrapper(context: Context) : MapViewWrapper {
        /**
         * A new blank View for each wrapper gives screens something to add to their layout.
         */
        override val view: View = View(context)
        override fun getMapLifecycle(): MapLifecycle = EmptyMapLifecycle
        override fun showGeoPoint(geoPoint: GeoPoint, params: Any?) = Unit
        /**
         * No map position exists, so callers get null.
         */
        override fun getCurrentGeoPoint(): GeoPoint? = null
        override fun addInputListener(inputListener: MapInputListener) = Unit
        override fun removeInputListener(inputListener: MapInputListener) = Unit
        override fun addTapListener(onMapObjectTapListener: OnMapObjectTapListener) = Unit
        override fun addImagePlaceMark(geoPoint: GeoPoint, bitmap: Bitmap) = Unit
        /**
         * Every pin gets the id -1; movePin and changePinView ignore whatever id they receive.
         */
        override fun addPin(pin: Pin, userData: Any?): Int = -1
        override fun movePin(pinId: Int, geoPoint: GeoPoint) = Unit
        override fun changePinView(pinId: Int, pin: Pin) = Unit
        override fun setMapViewMoveListener(mapViewMoveListener: MapViewMoveListener) = Unit
    }
}
