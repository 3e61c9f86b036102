/*
 * Supplies the event header (section and category names) for a category id. It asks the general
 * header provider first. If that call throws, it builds the header from the cached tiles
 * repository instead.
 */
package uz.avtoelon.analytics.domain

import kz.albevo.sdk.util.model.get
import uz.avtoelon.menu.tiles.domain.TilesCachedRepository

class TilesAnalyticsHeaderProvider(
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val tilesCachedRepository: TilesCachedRepository
) {

    fun getHeader(categoryId: Long): EventHeader {
        // runCatching catches any exception from the primary provider, and getOrNull turns it into
        // null, which triggers the cached-tile fallback.
        return runCatching { analyticsHeaderProvider.getHeader(categoryId) }.getOrNull()
            ?: createEventHeaderFromCategory(categoryId)
    }

    private fun createEventHeaderFromCategory(categoryId: Long): EventHeader {
        // When the category or its section tile is missing, the matching header field becomes an
        // empty string, so this fallback never returns null names.
        val category = tilesCachedRepository.getCategoryById(categoryId).get()
        val sectionTile = tilesCachedRepository.getSectionTileByCategoryId(categoryId).get()
        return EventHeader(
            section = sectionTile?.name ?: "",
            category = category?.name ?: ""
        )
    }
}
