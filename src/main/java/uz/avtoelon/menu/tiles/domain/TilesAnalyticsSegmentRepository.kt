/*
 * Holds the segment string set after a successful tiles network load.
 */
package uz.avtoelon.menu.tiles.domain

interface TilesAnalyticsSegmentRepository {
    var tilesAnalyticsSegment: String
}
