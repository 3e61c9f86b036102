/*
 * Holds exactly one of several alternative payloads as a sealed hierarchy, so a `when` over it can
 * be exhaustive: nothing, a tile, a category, a URI, a bucket id, a category id with name, or a
 * search query builder.
 */
package uz.avtoelon.advertlist.router

import java.net.URI
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.menu.tiles.domain.model.Category
import uz.avtoelon.menu.tiles.domain.model.Tile

sealed class AdvertListData {

    /**
     * A singleton that carries no data.
     */
    object Empty : AdvertListData()

    data class CategoryTile(val categoryTile: Tile.CategoryTile) : AdvertListData()

    data class Section(val tile: Tile.SectionTile) : AdvertListData()

    data class CategoryFromSectionTile(val category: Category) : AdvertListData()

    data class Uri(val uri: URI) : AdvertListData()

    /**
     * This is the only search variant keyed by a numeric id rather than a query builder.
     */
    data class SearchSubscription(
        val bucketId: Int,
        val initialAnalyticsSource: String = "saved_search_message"
    ) : AdvertListData()

    data class SearchRecommendation(
        val searchQueryBuilder: SearchQueryBuilder,
        val initialAnalyticsSource: String = "recommended_search_message"
    ) : AdvertListData()

    data class SearchSavedList(
        val searchQueryBuilder: SearchQueryBuilder,
        val initialAnalyticsSource: String = "saved_searches"
    ) : AdvertListData()

    /**
     * Unlike the other search variants, the analytics source has no fixed default and stays null
     * unless passed, as do the three latest-search fields.
     */
    data class Search(
        val searchQueryBuilder: SearchQueryBuilder,
        val categoryName: String?,
        val initialAnalyticsSource: String? = null,
        val latestSearchDate: String? = null,
        val latestSearchId: String? = null,
        val latestSearchSource: String? = null
    ) : AdvertListData()

    data class CategoryById(val categoryId: Long, val categoryName: String) : AdvertListData()
}
