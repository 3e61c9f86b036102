/*
 * Shows a map as a static picture: showGeoPoint builds a Yandex static-maps URL from the point and
 * the size params, and the image loader fetches it into a center-cropped ImageView with rounded
 * corners. The only state kept is the last shown point. Listener, pin, placemark and move-listener
 * methods do nothing, and the lifecycle is EmptyMapLifecycle, so no map engine runs behind this
 * view.
 */
package kz.albevo.map.yandex.presentation

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.map.domain.model.MapImageViewParams
import kz.albevo.map.domain.model.Pin
import kz.albevo.map.presentation.EmptyMapLifecycle
import kz.albevo.map.presentation.MapInputListener
import kz.albevo.map.presentation.MapLifecycle
import kz.albevo.map.presentation.MapViewMoveListener
import kz.albevo.map.presentation.MapViewWrapper
import kz.albevo.map.presentation.OnMapObjectTapListener
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.domain.model.Corners

/**
 *
 * Конкретная реализация view обертки [MapViewWrapper] для показа статичной картинки
 * по api статических карт Яндекса
 *
 */
internal class YandexMapImageViewWrapper constructor(activityContext: Context) : MapViewWrapper {

    /**
     * Last point passed to showGeoPoint; stays null until the first call.
     */
    private var currentGeoPoint: GeoPoint? = null
    private val imageView = AppCompatImageView(activityContext)
    private val imageLoadManager: ImageLoaderRequestFactory = ImageLoadManager.with(activityContext)

    override val view get() = imageView

    /**
     * There is no native map here, so no lifecycle events need forwarding.
     */
    override fun getMapLifecycle() = EmptyMapLifecycle

    override fun showGeoPoint(geoPoint: GeoPoint, params: Any?) {
        // Params of any other type, or null, fall back to a 450x450 image with default Corners.
        val mapImageViewParams = params as? MapImageViewParams ?: getDefaultYandexMapImageViewParams()
        currentGeoPoint = geoPoint
        with(mapImageViewParams) {
            val mapUrl = getMapUrl(geoPoint, mapImageViewParams)
            imageLoadManager
                .load(mapUrl)
                .originalOnly
                .scale(ImageView.ScaleType.CENTER_CROP)
                .roundCorners(
                    corners.topLeftCorner,
                    corners.topRightCorner,
                    corners.bottomRightCorner,
                    corners.bottomLeftCorner,
                )
                .into(imageView)
        }
    }

    private fun getMapUrl(geoPoint: GeoPoint, imageParams: MapImageViewParams): String {
        val latitude = geoPoint.latitude.toString()
        val longitude = geoPoint.longitude.toString()
        // A missing zoom becomes 10; e.g. lat 43.2, lon 76.9 at 600x300 yields
        // ll=76.9,43.2&size=600,300&z=10, with longitude first in ll.
        val zoom = geoPoint.zoom ?: 10
        return String.format(
            "https://static-maps.yandex.ru/1.x/?lang=ru-RU&ll=%s,%s&size=%d,%d&z=%s&l=map",
            longitude,
            latitude,
            imageParams.width,
            imageParams.height,
            zoom.toString()
        )
    }

    private fun getDefaultYandexMapImageViewParams(): MapImageViewParams {
        return MapImageViewParams(450, 450, Corners())
    }

    override fun getCurrentGeoPoint() = currentGeoPoint

    override fun addInputListener(inputListener: MapInputListener) {}

    override fun removeInputListener(inputListener: MapInputListener) {}

    override fun addTapListener(onMapObjectTapListener: OnMapObjectTapListener) {}

    override fun addImagePlaceMark(geoPoint: GeoPoint, bitmap: Bitmap) {}

    /**
     * Pins are not supported; -1 comes back as the pin id.
     */
    override fun addPin(pin: Pin, userData: Any?): Int = -1

    override fun movePin(pinId: Int, geoPoint: GeoPoint) {}

    override fun changePinView(pinId: Int, pin: Pin) {}

    override fun setMapViewMoveListener(mapViewMoveListener: MapViewMoveListener) {}
}
