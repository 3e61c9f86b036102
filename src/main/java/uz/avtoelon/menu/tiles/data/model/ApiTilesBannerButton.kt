/*
 * Banner button look: a translatable label, with text and background colours held as raw strings.
 */
package uz.avtoelon.menu.tiles.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Colour strings are not parsed or checked here; every field may be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiTilesBannerButton(
    @param:JsonProperty("text")
    val text: ApiTranslatableLabel?,
    @param:JsonProperty("textColor")
    val textColor: String?,
    @param:JsonProperty("backgroundColor")
    val backgroundColor: String?,
)
