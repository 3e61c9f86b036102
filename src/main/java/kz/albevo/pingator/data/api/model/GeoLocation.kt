package kz.albevo.pingator.data.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Represents geographical coordinates of location.
 */
data class GeoLocation(
    @JsonProperty(LATITUDE_KEY) val lat: Double,
    @JsonProperty(LONGITUDE_KEY) val lon: Double
)
