/*
 * Root of the tiles response: a segment string, ordered rows of tiles and an optional banner.
 */
package uz.avtoelon.menu.tiles.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A null rows list and an empty rows list are kept distinct.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiTilesResponse(
    @param:JsonProperty("segment")
    val segment: String?,
    @param:JsonProperty("rows")
    val rows: List<ApiTilesRow>?,
    @param:JsonProperty("banner")
    val banner: ApiTilesBanner?,
)
