/*
 * Converts the raw API tiles response into the domain Tiles model.
 */
package uz.avtoelon.menu.tiles.data

import uz.avtoelon.menu.tiles.data.model.ApiTilesResponse
import uz.avtoelon.menu.tiles.domain.model.Tiles

internal interface ApiTilesResponseMapper {

    fun map(apiTilesResponse: ApiTilesResponse): Tiles

}
