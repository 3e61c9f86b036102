/*
 * Builds the default GeoPoint for messaging locations from fixed coordinates and zoom.
 */
@file:JvmName("GeoPointUZConstKt")

package uz.torvilio.message.data

import kz.albevo.location.domain.model.GeoPoint

private const val UZ_LAT = 41.2957

private const val UZ_LNG = 69.2784

private const val DEFAULT_INIT_ZOOM = 12

internal val GEO_POINT_UZ = GeoPoint(
    UZ_LAT,
    UZ_LNG,
    DEFAULT_INIT_ZOOM
)
