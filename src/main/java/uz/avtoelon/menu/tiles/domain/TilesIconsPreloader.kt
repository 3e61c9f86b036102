/*
 * Requests background preloading of every icon URL of every tile in each row, plus the banner
 * image, and skips blank URLs.
 */
package uz.avtoelon.menu.tiles.domain

import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import uz.avtoelon.menu.tiles.domain.model.Tiles
import uz.avtoelon.menu.tiles.domain.model.TilesRow

class TilesIconsPreloader(private val imageLoaderRequestFactory: ImageLoaderRequestFactory) {

    fun preloadIcons(tiles: Tiles) {
        tiles.tilesRow.forEach(::preloadTilesIcons)
        // Without a banner or banner image URL, nothing is preloaded for it.
        tiles.banner?.imageUrl?.let(::preloadImage)
    }

    private fun preloadTilesIcons(tileRow: TilesRow) {
        tileRow.tiles.flatMap { it.getIconUrls() }.forEach(::preloadImage)
    }

    private fun preloadImage(imageUrl: String) {
        // Empty or whitespace-only URLs stop here and never reach the loader.
        if (imageUrl.isBlank()) {
            return
        }
        imageLoaderRequestFactory.preloadImageInBackground(imageUrl)
    }
}
