/*
 * A single-method callback, so a lambda can receive each location update as a GeoPoint.
 */
package kz.albevo.location.domain

import kz.albevo.location.domain.model.GeoPoint

fun interface UserLocationProviderCallback {
    fun onLocationUpdate(geoPoint: GeoPoint)
}
