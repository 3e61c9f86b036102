/*
 * Reads and writes the tiles analytics segment under one fixed settings key, so instances that
 * share a settings editor see the same value. A read before any write returns EMPTY_STRING.
 */
package uz.avtoelon.menu.tiles.data

import kz.albevo.sdk.util.Settings
import uz.avtoelon.menu.tiles.domain.TilesAnalyticsSegmentRepository

class DefaultTilesAnalyticsSegmentRepository(
    private val appSettings: Settings.Editor
) : TilesAnalyticsSegmentRepository {

    override var tilesAnalyticsSegment: String
        get() = appSettings.getString(TILES_ANALYTICS_SEGMENT_KEY, EMPTY_STRING)
        set(segment) { appSettings.putString(TILES_ANALYTICS_SEGMENT_KEY, segment) }

}
