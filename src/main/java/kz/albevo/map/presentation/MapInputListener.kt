/*
 * Receives the map coordinates of taps and long taps on the map.
 */
package kz.albevo.map.presentation

import kz.albevo.location.domain.model.GeoPoint

interface MapInputListener {
    fun onMapTap(geoPoint: GeoPoint)
    fun onMapLongTap(geoPoint: GeoPoint)
}
