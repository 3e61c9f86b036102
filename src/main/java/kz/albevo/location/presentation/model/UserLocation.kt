/*
 * Carries a GeoPoint, a current-location flag and a pin id that is -1 by default.
 */
package kz.albevo.location.presentation.model

import kz.albevo.location.domain.model.GeoPoint

data class UserLocation(
        val geoPoint: GeoPoint,
        val shouldGotoCurrentLocation: Boolean,
        val pinId: Int = -1
)
