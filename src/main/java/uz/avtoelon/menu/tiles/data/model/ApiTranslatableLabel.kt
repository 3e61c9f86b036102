/*
 * Holds label text that Jackson reads from the JSON keys "ru" and "uz", ignoring any other keys.
 */
package uz.avtoelon.menu.tiles.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiTranslatableLabel(
    @JsonProperty("ru")
    val ru: String?,
    @JsonProperty("uz")
    val uz: String?
)
