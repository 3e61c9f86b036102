/*
 * Latitude and longitude with an optional zoom; Serializable for Bundle storage.
 */
package kz.albevo.location.domain.model

import java.io.Serializable

data class GeoPoint(
    val latitude: Double,
    val longitude: Double,
    val zoom: Int? = null
) : Serializable
