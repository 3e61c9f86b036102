/*
 * One row of the tiles response, wrapping a nullable list of tiles in JSON order.
 */
package uz.avtoelon.menu.tiles.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class ApiTilesRow(
    @param:JsonProperty("tiles")
    val tiles: List<ApiTile>?,
)
