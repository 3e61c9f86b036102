/*
 * Gives the JSON field names for GeoLocation's latitude and longitude.
 */
package kz.albevo.pingator.data.api.model

internal const val LATITUDE_KEY = "lat"
internal const val LONGITUDE_KEY = "lon"
