package kz.albevo.map.domain.model

import androidx.annotation.DrawableRes
import kz.albevo.location.domain.model.GeoPoint

/**
 * A marker drawn at [geoPoint] with the given image, sized in pixels.
 */
data class Pin(
    val geoPoint: GeoPoint,
    @DrawableRes val drawableResId: Int,
    val widthPx: Int,
    val heightPx: Int
)
