package uz.avtoelon.menu.tiles.data

import uz.avtoelon.menu.tiles.data.model.ApiTilesResponse
import uz.avtoelon.menu.tiles.domain.model.Tiles

interface ApiTilesResponseMapper {

    /**
     * Converts the network response model into domain Tiles.
     */
    fun map(apiTilesResponse: ApiTilesResponse): Tiles

}
