/*
 * Wraps the platform Geocoder to turn a map point into an address line, and a typed name into up
 * to 10 places, each with a name, an address and a point.
 */
package kz.albevo.message.conversation.attach.location.data

import android.content.Context
import android.location.Address
import android.location.Geocoder
import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.map.domain.model.LocationSearchResult

private const val MAX_SEARCH_RESULTS = 10

/**
 * Addresses of map points and places found by name, through the platform geocoder. Calls block,
 * so they are made off the main thread.
 */
internal class AttachLocationGeocoder(context: Context) {

    private val geocoder = Geocoder(context)

    /**
     * False when the platform has no geocoder service; neither lookup below catches errors, so
     * failures such as IOException reach the caller.
     */
    fun isEnabled(): Boolean = Geocoder.isPresent()

    @Suppress("DEPRECATION")
    fun getAddress(geoPoint: GeoPoint): String? =
        geocoder.getFromLocation(geoPoint.latitude, geoPoint.longitude, 1)?.firstOrNull()?.toText()

    @Suppress("DEPRECATION")
    fun search(text: String): List<LocationSearchResult> =
        geocoder.getFromLocationName(text, MAX_SEARCH_RESULTS).orEmpty().map {
            LocationSearchResult(
                name = it.featureName ?: it.toText(),
                description = it.toText(),
                geoPoint = GeoPoint(it.latitude, it.longitude)
            )
        }

    private fun Address.toText(): String =
        (0..maxAddressLineIndex).mapNotNull { getAddressLine(it) }.joinToString(", ")
}
