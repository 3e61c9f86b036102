/*
 * Converts a tiles API response into domain models, filling most absent optional fields with
 * defaults such as empty strings, empty lists, a zero id or fixed colors. The public map walks the
 * rows, maps each tile by dispatching on its type string, and sends labels, badges, banners and
 * analytics through their own private map overloads. The banner and its analytics stay null when
 * absent, and a few category fields are passed through as received. Tiles whose type is not
 * recognized are dropped instead of causing an error.
 */
package uz.avtoelon.menu.tiles.data.mapper

import uz.avtoelon.extensions.orDefault
import uz.avtoelon.menu.tiles.data.ApiTilesResponseMapper
import uz.avtoelon.menu.tiles.data.model.ApiCategory
import uz.avtoelon.menu.tiles.data.model.ApiTextBadge
import uz.avtoelon.menu.tiles.data.model.ApiTile
import uz.avtoelon.menu.tiles.data.model.ApiTilesBanner
import uz.avtoelon.menu.tiles.data.model.ApiTilesBannerAnalytics
import uz.avtoelon.menu.tiles.data.model.ApiTilesBannerButton
import uz.avtoelon.menu.tiles.data.model.ApiTilesBannerText
import uz.avtoelon.menu.tiles.data.model.ApiTilesResponse
import uz.avtoelon.menu.tiles.data.model.ApiTilesRow
import uz.avtoelon.menu.tiles.data.model.ApiTranslatableLabel
import uz.avtoelon.menu.tiles.domain.model.Category
import uz.avtoelon.menu.tiles.domain.model.TextBadge
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.menu.tiles.domain.model.TileTranslatableLabel
import uz.avtoelon.menu.tiles.domain.model.Tiles
import uz.avtoelon.menu.tiles.domain.model.TilesBanner
import uz.avtoelon.menu.tiles.domain.model.TilesBannerAnalyticData
import uz.avtoelon.menu.tiles.domain.model.TilesBannerAnalytics
import uz.avtoelon.menu.tiles.domain.model.TilesBannerButton
import uz.avtoelon.menu.tiles.domain.model.TilesBannerText
import uz.avtoelon.menu.tiles.domain.model.TilesRow
import uz.avtoelon.menu.tiles.domain.model.TilesWebViewData

/**
 * Matched exactly against ApiTile.type, so any other spelling or casing falls to the else branch
 * and the tile is discarded.
 */
private const val API_TILE_TYPE_CATEGORY = "category"
private const val API_TILE_TYPE_ACTION = "action"
private const val API_TILE_TYPE_SECTION_GROUP = "sectionGroup"
private const val API_TILE_TYPE_SECTION = "section"
/**
 * These colors apply only when a badge is present but omits a color; a null badge becomes
 * TextBadge.EMPTY instead.
 */
private const val DEFAULT_TEXT_COLOR_HEX_CODE = "#FFFFFF"
private const val DEFAULT_BACKGROUND_COLOR_HEX_CODE = "#FF3333"
/**
 * Text size used when the banner text or its size is absent.
 */
private const val NO_SIZE = 0

internal class DefaultApiTilesResponseMapper : ApiTilesResponseMapper {

    /**
     * A null rows list becomes an empty list, while a missing banner stays null in the result.
     */
    override fun map(apiTilesResponse: ApiTilesResponse): Tiles {
        return Tiles(
            segment = apiTilesResponse.segment,
            tilesRow = apiTilesResponse.rows.orEmpty().map(),
            banner = apiTilesResponse.banner.map()
        )
    }

    /**
     * Both List receiver overloads of map erase to the same JVM signature, so each needs its own
     * JvmName to compile.
     */
    @JvmName("mapApiToTilesRow")
    private fun List<ApiTilesRow>.map(): List<TilesRow> {
        return buildList {
            // Every API row produces a TilesRow, so the row count matches the response; a row with
            // null tiles or only unknown types gets an empty tile list.
            this@map.forEach { apiTilesRow ->
                TilesRow(
                    tiles = apiTilesRow.tiles?.mapNotNull { apiTile -> apiTile.map() }.orEmpty()
                ).let(::add)
            }
        }
    }

    /**
     * A missing id or name gets a fixed fallback, while advertCounts, searchQuery and the deep
     * link are passed through as received.
     */
    private fun ApiCategory.map(): Category {
        return Category(
            id = id.orDefault(2L),
            name = name ?: "auto.car",
            iconUrl = iconUrl.orEmpty(),
            title = title.map(),
            description = description.map(),
            advertCounts = advertCounts,
            searchQuery = searchQuery,
            searchQueryV2 = searchQueryV2.orEmpty(),
            badge = badge.map(),
            deepLink = deeplLink
        )
    }

    /**
     * A null label or null language fields give empty strings, so every tile and badge always has
     * a label object.
     */
    private fun ApiTranslatableLabel?.map(): TileTranslatableLabel {
        return TileTranslatableLabel(
            ru = this?.ru.orEmpty(),
            uz = this?.uz.orEmpty()
        )
    }

    /**
     * Returns null for an unknown or null type, and the row mapper drops those tiles through
     * mapNotNull; a missing id becomes 0L in every branch.
     */
    private fun ApiTile.map(): Tile? {
        return when (type) {
            // Each nested category is mapped with its own defaults, and a null categories list
            // becomes empty.
            API_TILE_TYPE_SECTION -> Tile.SectionTile(
                name = name.orEmpty(),
                title = title.map(),
                iconUrl = iconUrl.orEmpty(),
                id = id ?: 0L,
                topBadge = badge.map(),
                searchQuery = searchQuery.orEmpty(),
                searchQueryV2 = searchQueryV2.orEmpty(),
                categories = categories.orEmpty().map { apiCategory -> apiCategory.map() }
            )
            API_TILE_TYPE_ACTION -> Tile.ActionTile(
                name = name.orEmpty(),
                title = title.map(),
                iconUrl = iconUrl.orEmpty(),
                id = id ?: 0L,
                topBadge = badge.map(),
                deepLink = deepLink.orEmpty()
            )
            API_TILE_TYPE_CATEGORY -> Tile.CategoryTile(
                name = name.orEmpty(),
                title = title.map(),
                iconUrl = iconUrl.orEmpty(),
                id = id ?: 0L,
                topBadge = badge.map(),
                searchQuery = searchQuery.orEmpty(),
                searchQueryV2 = searchQueryV2.orEmpty()
            )
            // Nested entries pass through the section-only overload below, so only section
            // children survive inside a group.
            API_TILE_TYPE_SECTION_GROUP -> Tile.SectionGroupTile(
                name = name.orEmpty(),
                title = title.map(),
                iconUrl = iconUrl.orEmpty(),
                id = id ?: 0L,
                topBadge = badge.map(),
                searchQuery = searchQuery.orEmpty(),
                searchQueryV2 = searchQueryV2.orEmpty(),
                sections = sections.orEmpty().map()
            )
            else -> null
        }
    }

    // Only "section" entries are kept inside a section group
    @JvmName("mapApiToSectionTile")
    private fun List<ApiTile>.map(): List<Tile.SectionTile> {
        // The cast holds because the filter leaves only section-typed entries, which the when maps
        // to SectionTile; for example, children typed section, action, section yield two
        // SectionTiles.
        return this
            .filter { apiTile -> apiTile.type == API_TILE_TYPE_SECTION }
            .map { apiTile -> apiTile.map() as Tile.SectionTile }
    }

    /**
     * When the badge is present, each missing color is replaced separately, so a badge that has
     * only a text color keeps it and gets the default background.
     */
    private fun ApiTextBadge?.map(): TextBadge {
        if (this == null) return TextBadge.EMPTY
        return TextBadge(
            text = text.map(),
            textHexColor = textHexColor ?: DEFAULT_TEXT_COLOR_HEX_CODE,
            backgroundHexColor = backgroundHexColor ?: DEFAULT_BACKGROUND_COLOR_HEX_CODE
        )
    }

    /**
     * The web view title is built directly from webViewTitle's uz and ru fields, with each one
     * empty when absent.
     */
    private fun ApiTilesBanner?.map(): TilesBanner? {
        return this?.let { banner ->
            TilesBanner(
                title = banner.title.map(),
                button = banner.button.map(),
                imageUrl = banner.imageUrl.orEmpty(),
                backgroundColor = banner.backgroundColor.orEmpty(),
                webViewData = TilesWebViewData(
                    endpoint = banner.webViewEndpoint.orEmpty(),
                    title = TileTranslatableLabel(
                        uz = banner.webViewTitle?.uz.orEmpty(),
                        ru = banner.webViewTitle?.ru.orEmpty()
                    )
                ),
                analyticsData = banner.analytics.map()
            )
        }
    }

    /**
     * A null text object still yields a value with an empty label, an empty color and NO_SIZE.
     */
    private fun ApiTilesBannerText?.map(): TilesBannerText {
        return TilesBannerText(
            text = this?.text.map(),
            textColor = this?.textColor.orEmpty(),
            textSize = this?.textSize ?: NO_SIZE
        )
    }

    private fun ApiTilesBannerButton?.map(): TilesBannerButton {
        return TilesBannerButton(
            text = this?.text.map(),
            textColor = this?.textColor.orEmpty(),
            backgroundColor = this?.backgroundColor.orEmpty()
        )
    }

    /**
     * A null analytics object gives null, and onShow and onClick stay null independently; when one
     * is present, its missing name or params become empty.
     */
    private fun ApiTilesBannerAnalytics?.map(): TilesBannerAnalytics? {
        return this?.let { analytics ->
            TilesBannerAnalytics(
                onShow = analytics.onShow?.run {
                    TilesBannerAnalyticData(
                        eventName = this.eventName.orEmpty(),
                        eventParams = this.eventParams.orEmpty()
                    )
                },
                onClick = analytics.onClick?.run {
                    TilesBannerAnalyticData(
                        eventName = this.eventName.orEmpty(),
                        eventParams = this.eventParams.orEmpty()
                    )
                }
            )
        }
    }
}
