/*
 * Loads the tiles menu in two stages: any cached tiles go to the presenter at once, then a network
 * fetch refreshes the banner and shows tiles only if the cache gave none. A successful fetch also
 * stores the analytics segment and preloads the icons.
 */
package uz.avtoelon.menu.tiles.domain

import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.menu.tiles.domain.model.Tiles

class GetTilesUseCase(
    private val tilesCachedRepository: TilesCachedRepository,
    private val tilesAnalyticsSegmentRepository: TilesAnalyticsSegmentRepository,
    private val tilesIconsPreloader: TilesIconsPreloader,
) {

    fun getTiles(presenter: TilesLoadPresenter) {
        // A failed cache read becomes null here, so the cache stage is skipped.
        val tilesFromCache = tilesCachedRepository.getTilesFromCache().getOrNull()

        tilesFromCache?.let {
            presenter.onTilesLoaded(it)
            presenter.onBannerTilesBannerLoaded(it.banner)
        }

        // A failed network call is ignored, so the presenter keeps whatever the cache supplied and
        // nothing below runs.
        loadTilesFromNetwork().getOrNull()
            ?.also {
                // Cached tiles are already shown; only refresh the banner in that case
                if (tilesFromCache == null) {
                    presenter.onTilesLoaded(it)
                }
                presenter.onBannerTilesBannerLoaded(it.banner)
                saveAnalyticsSegment(it)
                preloadAllImages(it)
            }
    }

    /**
     * A null segment leaves the previously stored value unchanged.
     */
    private fun saveAnalyticsSegment(tiles: Tiles) {
        tiles.segment?.let {
            tilesAnalyticsSegmentRepository.tilesAnalyticsSegment = it
        }
    }

    private fun loadTilesFromNetwork(): Response<Tiles, Exception> = tilesCachedRepository.getTilesFromNetwork()

    private fun preloadAllImages(tiles: Tiles) {
        tilesIconsPreloader.preloadIcons(tiles)
    }
}
