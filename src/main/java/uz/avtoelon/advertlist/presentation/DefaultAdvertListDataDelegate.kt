/*
 * Reads a fragment argument bundle and picks exactly one AdvertListData variant to describe how
 * the advert list was opened. getAdvertListData tries each private reader in a fixed order, and
 * the first one that finds its key wins. getSearchData comes last and never returns null, so the
 * chain always ends in a value, falling back to Empty. The key constants in the companion object
 * are the only link to whoever builds these bundles, so renaming one breaks that source silently.
 */
package uz.avtoelon.advertlist.presentation

import android.os.Bundle
import java.net.URI
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.advertlist.router.AdvertListData
import uz.avtoelon.favorite.savedsearch.abtest.presentation.mapper.QueryToSearchQueryBuilderMapper
import uz.avtoelon.menu.tiles.domain.model.Category
import uz.avtoelon.menu.tiles.domain.model.Tile

/**
 * Sentinels that the readers below compare against, so a missing key behaves like an absent value.
 */
private const val EMPTY_CATEGORY_TITLE = ""
private const val EMPTY_CATEGORY_ID = -1L

const val EMPTY_BUCKET_ID = -1

const val EMPTY_RECOMMENDATION_QUERY = ""

class DefaultAdvertListDataDelegate(private val queryToSearchQueryBuilderMapper: QueryToSearchQueryBuilderMapper) :
    AdvertListDataDelegate {

    companion object {
        private const val FAVORITE_SEARCH_SUBSCRIPTION_BUCKET_ID_KEY =
            "favorite_search_subscription_bucket_id_key"
        private const val FAVORITE_SEARCH_RECOMMENDATION_KEY = "favorite_search_recommendation_key"
        private const val FAVORITE_SEARCH_LIST_KEY = "favorite_search_list_key"
        private const val SELECTED_CATEGORY_KEY = "selected_category_key"
        private const val SELECTED_CATEGORY_NAME_KEY = "selected_category_name_key"
        private const val SELECTED_TILE_KEY = "selected_tile_key"
        private const val SELECTED_CATEGORY_ID_KEY = "selected_category_id_key"

        private const val SEARCH_QUERY_BUILDER_KEY = "search_query_builder_key"

        private const val ADVERT_LIST_FRAGMENT_URL_KEY = "advert_list_fragment_url"

        private const val LATEST_SEARCH_DATE_KEY = "latest_search_date_key"
        private const val LATEST_SEARCH_ID_KEY = "latest_search_id_key"
        private const val LATEST_SEARCH_SOURCE_KEY = "latest_search_source_key"
        private const val INITIAL_ANALYTICS_SOURCE_KEY = "initial_analytics_source_key"
    }

    /**
     * A null bundle short-circuits to Empty before any reader runs.
     */
    override fun getAdvertListData(args: Bundle?): AdvertListData {
        return if (args == null) {
            AdvertListData.Empty
        } else {
            // Order matters when a bundle carries several keys: a URL beats a category id, and so
            // on down the chain. For example, a bundle with both a category id and a search
            // builder yields CategoryById, and the search builder is ignored.
            getAdvertListUrl(args)
                ?: getCategoryByIdAdvertListData(args)
                ?: getFavoriteSearchBucketId(args)
                ?: getFavoriteSearchRecommendationQuery(args)
                ?: getFavoriteSearchListQueryBuilder(args)
                ?: getTileAdvertListData(args)
                ?: getCategoryAdvertListData(args)
                ?: getSearchData(args)
        }
    }

    /**
     * Returns Empty rather than null when there is no search builder, which is why it has to stay
     * last in the chain. The category name comes from the same key that
     * getCategoryByIdAdvertListData reads, but this branch is only reached when no category id was
     * set.
     */
    private fun getSearchData(args: Bundle): AdvertListData {
        val searchQueryBuilder = args.getParcelable<SearchQueryBuilder>(SEARCH_QUERY_BUILDER_KEY)
            ?: return AdvertListData.Empty
        val latestSearchDate = args.getString(LATEST_SEARCH_DATE_KEY)
        val latestSearchId = args.getString(LATEST_SEARCH_ID_KEY)
        val latestSearchSource = args.getString(LATEST_SEARCH_SOURCE_KEY)
        val selectedCategoryName = args.getString(SELECTED_CATEGORY_NAME_KEY)
        val initialAnalyticsSource = args.getString(INITIAL_ANALYTICS_SOURCE_KEY)

        return AdvertListData.Search(
            searchQueryBuilder = searchQueryBuilder,
            categoryName = selectedCategoryName,
            initialAnalyticsSource = initialAnalyticsSource,
            latestSearchDate = latestSearchDate,
            latestSearchId = latestSearchId,
            latestSearchSource = latestSearchSource
        )
    }

    private fun getAdvertListUrl(args: Bundle): AdvertListData? {
        // The safe cast turns a value under this key that is not a URI into null, so the chain
        // moves on instead of throwing.
        val advertListUrl = args.getSerializable(ADVERT_LIST_FRAGMENT_URL_KEY) as? URI
        return advertListUrl?.let { AdvertListData.Uri(it) }
    }

    /**
     * A tile that is neither a SectionTile nor a CategoryTile throws IllegalArgumentException, so
     * the whole lookup fails rather than falling through.
     */
    private fun getTileAdvertListData(args: Bundle): AdvertListData? {
        val selectedTile = args.getParcelable<Tile>(SELECTED_TILE_KEY)
        return selectedTile?.let {
            when (selectedTile) {
                is Tile.SectionTile -> AdvertListData.Section(selectedTile)
                is Tile.CategoryTile -> AdvertListData.CategoryTile(selectedTile)
                else -> throw IllegalArgumentException("Wrong tile type")
            }
        }
    }

    private fun getCategoryAdvertListData(args: Bundle): AdvertListData? {
        val category = args.getParcelable<Category>(SELECTED_CATEGORY_KEY)
        return category?.let { AdvertListData.CategoryFromSectionTile(it) }
    }

    private fun getCategoryByIdAdvertListData(args: Bundle): AdvertListData? {
        // Any stored id other than -1 counts as present, negative ones included. A missing name
        // falls back to the empty title while the id still wins.
        val categoryId = args.getLong(SELECTED_CATEGORY_ID_KEY, EMPTY_CATEGORY_ID)
        val categoryName = args.getString(SELECTED_CATEGORY_NAME_KEY, EMPTY_CATEGORY_TITLE)
        return if (categoryId != EMPTY_CATEGORY_ID) {
            AdvertListData.CategoryById(categoryId, categoryName)
        } else {
            null
        }
    }

    private fun getFavoriteSearchBucketId(args: Bundle): AdvertListData? {
        // The strict comparison accepts 0 and above. For example, 0 yields SearchSubscription(0),
        // while -1 or a missing key returns null.
        val bucketId = args.getInt(FAVORITE_SEARCH_SUBSCRIPTION_BUCKET_ID_KEY, EMPTY_BUCKET_ID)
        return if (bucketId > EMPTY_BUCKET_ID) {
            AdvertListData.SearchSubscription(bucketId)
        } else {
            null
        }
    }

    private fun getFavoriteSearchRecommendationQuery(args: Bundle): AdvertListData? {
        // A missing or empty query falls through; anything else is passed through the injected
        // mapper to build a search query builder.
        val recommendationQuery =
            args.getString(FAVORITE_SEARCH_RECOMMENDATION_KEY, EMPTY_RECOMMENDATION_QUERY)
        return if (recommendationQuery.isNotEmpty()) {
            AdvertListData.SearchRecommendation(queryToSearchQueryBuilderMapper.map(recommendationQuery))
        } else {
            null
        }
    }

    /**
     * Wraps a saved-list search builder if one is stored under the list key; otherwise the chain
     * continues to the tile reader.
     */
    private fun getFavoriteSearchListQueryBuilder(args: Bundle): AdvertListData? {
        return args.getParcelable<SearchQueryBuilder>(FAVORITE_SEARCH_LIST_KEY)?.let {
            AdvertListData.SearchSavedList(
                it
            )
        }
    }
}
