/*
 * Receives GetTilesUseCase results: tiles at most once per load, the banner up to twice.
 */
package uz.avtoelon.menu.tiles.domain

import uz.avtoelon.menu.tiles.domain.model.Tiles
import uz.avtoelon.menu.tiles.domain.model.TilesBanner

interface TilesLoadPresenter {

    fun onTilesLoaded(tiles: Tiles)

    fun onBannerTilesBannerLoaded(tilesBanner: TilesBanner?)

}
