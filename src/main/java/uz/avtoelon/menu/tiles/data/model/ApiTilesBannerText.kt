/*
 * Banner title styling: a translatable label, a text colour string and an optional integer size.
 */
package uz.avtoelon.menu.tiles.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * textSize is nullable, so a caller needs its own fallback size.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiTilesBannerText(
    @param:JsonProperty("text")
    val text: ApiTranslatableLabel?,
    @param:JsonProperty("textColor")
    val textColor: String?,
    @param:JsonProperty("textSize")
    val textSize: Int?,
)
