/*
 * Jackson-mapped geo object from a geocoder response; unknown JSON keys are ignored, and every
 * field is nullable so any of them can be absent.
 */
package kz.albevo.map.yandex.data.geocoder

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal class GeocoderResponseGeoObject(
    @JsonProperty("name") val name: String?,
    @JsonProperty("Point") val point: GeocoderResponsePoint?,
    @JsonProperty("description") val description: String?
)
