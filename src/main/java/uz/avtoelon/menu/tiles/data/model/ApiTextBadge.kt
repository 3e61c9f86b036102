/*
 * Holds an optional badge for a category or tile: translatable text plus text and background
 * colours as hex strings.
 */
package uz.avtoelon.menu.tiles.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiTextBadge(
    @JsonProperty("text")
    val text: ApiTranslatableLabel?,
    @JsonProperty("textHexColor")
    val textHexColor: String?,
    @JsonProperty("backgroundHexColor")
    val backgroundHexColor: String?
)
