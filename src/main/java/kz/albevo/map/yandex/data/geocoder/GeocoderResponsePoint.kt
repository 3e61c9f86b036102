package kz.albevo.map.yandex.data.geocoder

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The geocoder gives a point as "longitude latitude" in one string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal class GeocoderResponsePoint(
    @JsonProperty("pos") val pos: String?
)
