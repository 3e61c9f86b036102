/*
 * Settings key and fallback value for the stored analytics segment.
 */
package uz.avtoelon.menu.tiles.data

internal const val EMPTY_STRING = ""

internal const val TILES_ANALYTICS_SEGMENT_KEY = "tiles_analytics_segment"
