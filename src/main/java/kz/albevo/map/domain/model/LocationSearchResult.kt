package kz.albevo.map.domain.model

import kz.albevo.location.domain.model.GeoPoint

/**
 * A place found by an address search.
 */
data class LocationSearchResult(
    val name: String,
    val description: String,
    val geoPoint: GeoPoint
)
