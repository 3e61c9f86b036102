/*
 * Default map position shared as a constant: a fixed latitude and longitude with an initial zoom
 * of 12.
 */
@file:JvmName("GeoPointUZConstKt")

package uz.avtoelon.message.data

import kz.albevo.location.domain.model.GeoPoint

private const val DEFAULT_INIT_ZOOM = 12

private const val UZ_LAT = 41.2957

private const val UZ_LNG = 69.2784

val GEO_POINT_UZ = GeoPoint(latitude = UZ_LAT, longitude = UZ_LNG, zoom = DEFAULT_INIT_ZOOM)
