/*
 * Turns advert list screen events into AnalyticsFacade events. Listing views read rent, discount
 * and good-price flags from the search query map and combine them with the list source, category
 * and advert count. They are sent with a search-params model plus a filter-params model, and the
 * full search model is used when catIds contain 2. Content-view events fire only for the first
 * page and carry section and category names resolved through CategoryAnalyticsDataFactory. Errors
 * become a parameter model whose source names the screen.
 */
package uz.avtoelon.searchresults.presentation.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.advertlist.router.AdvertListData
import uz.avtoelon.analytics.category.CategoryAnalyticsDataFactory
import uz.avtoelon.analytics.region.RegionAnalyticsDataFactory
import uz.avtoelon.post.domain.ParameterRepository
import uz.avtoelon.search.analytics.FullSearchParamsAnalyticsModel
import uz.avtoelon.search.analytics.SearchFilterParamsAnalyticsModel
import uz.avtoelon.search.analytics.SearchParamsAnalyticsModel

private const val SEARCH_SECTION_PARAMETER = "search_section"
private const val VIEW_MAIN_LISTING_CONTENT_EVENT = "view_main_listing_content"
private const val SEARCH_CATEGORY_PARAMETER = "search_category"
/**
 * Category name sent with the filter model when the factory cannot resolve one from the query.
 */
private const val INVALID_VALUE = "-1"
private const val VIEW_HOT_LISTING_CONTENT_EVENT = "view_hot_listing_content"
const val IS_SALE = "is_sale"
const val GOOD_PRICE = "good_price"
const val IS_ON_BAZAAR = "in_bazaar"
/**
 * Together with RENT_KEY, locates the rent flag at query["data"]["rent"].
 */
private const val QUERY_DATA_KEY = "data"
private const val RENT_KEY = "rent"
private const val EMPTY_STRING = ""
/**
 * Reported as rent_to_own when the query has no rent flag.
 */
private const val UNCHECKED_VALUE = "0"
private const val INIT_OFFSET = 0L

/**
 * Holds no state beyond its dependencies. The category and region factories resolve names from a
 * query or a category id, and parameterRepository is passed only into the full search-params
 * model.
 */
internal class DefaultAdvertListAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade,
    private val categoryAnalyticsDataFactory: CategoryAnalyticsDataFactory,
    private val regionAnalyticsDataFactory: RegionAnalyticsDataFactory,
    private val parameterRepository: ParameterRepository,
) : AdvertListAnalyticsFacade {

    /**
     * Sends a bare event with no parameters; the region variant below works the same way.
     */
    override fun sendUserScrolledToRecommendByPriceFirstAdvert() {
        analyticsFacade.sendEvent("recommended_price_view")
    }

    override fun sendUserScrolledToRecommendByRegionFirstAdvert() {
        analyticsFacade.sendEvent("recommended_region_view")
    }

    override fun sendViewListingAnalytics(
        searchQueryBuilder: SearchQueryBuilder?,
        advertListData: AdvertListData,
        listType: String,
        searchId: String?,
        latestSearchId: String?,
        latestSearchSource: String?,
        advertsCount: Long,
        isFromDeeplink: Boolean,
    ) {
        // Without a query nothing is sent, since every parameter model below is built from it.
        searchQueryBuilder ?: return
        // The cast throws if query["data"] is present but is not a map. Otherwise a value such as
        // 1 under "rent" becomes "1", and a missing map or key gives "0".
        var searchEventName = (searchQueryBuilder.query[QUERY_DATA_KEY] as Map<*, *>?)
            ?.get(RENT_KEY)
            ?.toString() ?: UNCHECKED_VALUE
        // getInitialAnalyticsSource never returns null, so the elvis two lines down yields
        // "deeplink" only when isFromDeeplink has cleared the value. An empty source stays empty.
        var initialAnalyticsSource: String? = getInitialAnalyticsSource(advertListData)
        if (isFromDeeplink) initialAnalyticsSource = null
        initialAnalyticsSource = initialAnalyticsSource ?: "deeplink"

        // Discount and good-price flags come from query["system_data"] and are put into the map,
        // in string form, only when present.
        val isCatalogSale = (searchQueryBuilder.query["system_data"] as Map<*, *>?)
            ?.get("has-discount")
            ?.toString()
        val isGoodPrice = (searchQueryBuilder.query["system_data"] as Map<*, *>?)
            ?.get("great-price-segment")
            ?.toString()
        val categoryName = getCategoryName(advertListData)

        // listing_type, rent_to_own, listing_source and count are always present; the other keys
        // depend on the flags and on nullable arguments.
        val showParams: MutableMap<String, String> = mutableMapOf(
            "listing_type" to listType,
        ).apply {
            isCatalogSale?.let { put(IS_SALE, it) }
            isGoodPrice?.let { put(GOOD_PRICE, it) }
            put("rent_to_own", searchEventName)
            put("listing_source", initialAnalyticsSource.toString())
            put("count", advertsCount.toString())
        }

        // Null ids, sources and category names are left out rather than sent as empty values.
        searchId?.let { showParams["search_id"] = it }
        latestSearchId?.let { showParams["latest_search_id"] = it }
        latestSearchSource?.let { showParams["latest_search_source"] = it }
        categoryName?.let { showParams["category_name"] = it }

        // Queries whose catIds contain 2 get the full search model, which also receives the query
        // and parameterRepository. All other queries get the shorter SearchParamsAnalyticsModel.
        if (searchQueryBuilder.isAutoUsedCarCategory()) {
            sendFullSearchParamsEvent(
                eventName = "view_listing",
                additionalParams = showParams.toMap(),
                searchQueryBuilder = searchQueryBuilder,
            )
        } else {
            sendSearchParamsEvent(
                eventName = "view_listing",
                additionalParams = showParams.toMap(),
                searchQueryBuilder = searchQueryBuilder,
            )
        }
    }

    override fun sendMainPageClickError(error: String) {
        val params = EventParameter(
            key = "error_text",
            value = error,
        )
        analyticsFacade.sendEvent("click_error_mainpage", params)
    }

    /**
     * The page number is sent as its decimal string, so 3 becomes "3".
     */
    override fun advertListOnlyUpdate(updateReason: String, currentPage: Int) {
        analyticsFacade.sendEvent(
            "advert_list_only_update",
            EventParameter("update_reason", updateReason),
            EventParameter("current_page", currentPage.toString()),
        )
    }

    override fun sendMainAdvertListViewContentEvent(
        offsetList: Long,
        listType: String,
        searchId: String,
    ) {
        // Only the first page, at offset 0, is reported; loading more, for example at offset 20,
        // sends nothing.
        if (offsetList != 0L) return
        sendAdvertListViewContentEvent(
            VIEW_MAIN_LISTING_CONTENT_EVENT,
            listType,
            searchId,
        )
    }

    override fun sendHotSectionAdvertListViewContentEvent(
        offsetList: Long,
        listType: String,
        searchId: String,
        searchQueryBuilder: SearchQueryBuilder?,
        categoryName: String?,
    ) {
        if (offsetList != 0L) return
        // A null query drops the event. The category slot stays null here, so only the section
        // taken from the query and the caller's category name are added.
        searchQueryBuilder ?: return

        sendAdvertListViewContentEvent(
            eventName = VIEW_HOT_LISTING_CONTENT_EVENT,
            listType = listType,
            searchId = searchId,
            selectedSection = categoryAnalyticsDataFactory.getSectionName(searchQueryBuilder),
            selectedCategory = null,
            selectedCategoryName = categoryName,
        )
    }

    override fun sendHotCategoryAdvertListViewContentEvent(
        offsetList: Long,
        listType: String,
        searchId: String,
        categoryId: Long?,
        categoryName: String?,
    ) {
        if (offsetList != 0L) return
        // Both section and category are resolved from the id, so a null id drops the event.
        categoryId ?: return

        sendAdvertListViewContentEvent(
            eventName = VIEW_HOT_LISTING_CONTENT_EVENT,
            listType = listType,
            searchId = searchId,
            selectedSection = categoryAnalyticsDataFactory.getSectionName(categoryId),
            selectedCategory = categoryAnalyticsDataFactory.getCategoryName(categoryId),
            selectedCategoryName = categoryName,
        )
    }

    override fun sendAdvertListViewError(
        errorText: String,
        isMainScreen: Boolean,
        isHotScreen: Boolean,
        searchQueryBuilder: SearchQueryBuilder?,
    ) {
        searchQueryBuilder ?: return

        // Hot and main gives "main", hot alone gives "view_hot_listing", and any non-hot list
        // gives "view_listing" whatever isMainScreen is.
        val screenName = if (isHotScreen) {
            if (isMainScreen) {
                "main"
            } else {
                "view_hot_listing"
            }
        } else {
            "view_listing"
        }

        val eventModel = AdvertListErrorAnalyticsModel(
            screenName = screenName,
            sectionName = getSectionName(searchQueryBuilder),
            categoryName = getCategoryName(searchQueryBuilder),
            errorText = errorText,
        )
        // The event name is the same for every screen; screens differ only in the source
        // parameter.
        analyticsFacade.sendEvent("view_error_mainpage", eventModel)
    }

    private fun sendAdvertListViewContentEvent(
        eventName: String,
        listType: String,
        searchId: String,
        selectedSection: String? = null,
        selectedCategory: String? = null,
        selectedCategoryName: String? = null,
    ) {
        // listing_type and search_id come first, followed by whichever of section, category and
        // category name are non-null.
        val params = mutableListOf<EventParameter>(
            EventParameter(
                key = "listing_type",
                value = listType,
            ),
            EventParameter(
                key = "search_id",
                value = searchId,
            ),
        ).apply {
            selectedSection?.let { add(EventParameter("search_section", it)) }
            selectedCategory?.let { add(EventParameter("search_category", it)) }
            selectedCategoryName?.let { add(EventParameter("category_name", it)) }
        }
        analyticsFacade.sendEvent(eventName, params)
    }

    private fun sendSearchParamsEvent(
        eventName: String,
        additionalParams: Map<String, String>,
        searchQueryBuilder: SearchQueryBuilder,
    ) {
        // Both models go into one sendEvent call, so their parameters belong to a single event.
        val searchParamsAnalyticsModel = getSearchParamsAnalyticsModel(
            searchQueryBuilder = searchQueryBuilder,
            additionalParams = additionalParams,
        )
        val searchFilterParamsAnalyticsModel = getSearchFilterParamsAnalyticsModel(searchQueryBuilder)
        analyticsFacade.sendEvent(
            eventName = eventName,
            searchParamsAnalyticsModel,
            searchFilterParamsAnalyticsModel,
        )
    }

    private fun sendFullSearchParamsEvent(
        eventName: String,
        additionalParams: Map<String, String> = emptyMap(),
        searchQueryBuilder: SearchQueryBuilder,
    ) {
        val fullSearchParamsAnalyticsModel = getFullSearchParamsAnalyticsModel(
            searchQueryBuilder = searchQueryBuilder,
            additionalParams = additionalParams
        )
        val searchFilterParamsAnalyticsModel = getSearchFilterParamsAnalyticsModel(searchQueryBuilder)

        analyticsFacade.sendEvent(
            eventName = eventName,
            fullSearchParamsAnalyticsModel,
            searchFilterParamsAnalyticsModel,
        )
    }

    private fun getSearchParamsAnalyticsModel(
        searchQueryBuilder: SearchQueryBuilder,
        additionalParams: Map<String, String> = emptyMap(),
    ): AnalyticsModel {
        return SearchParamsAnalyticsModel(
            section = getSectionName(searchQueryBuilder),
            category = getCategoryName(searchQueryBuilder),
            regionAlias = getRegionAlias(searchQueryBuilder),
            additional = additionalParams
        )
    }

    /**
     * Maps the list data variant to its initial source. A Search with no source, and any variant
     * not listed, give an empty string, never null.
     */
    private fun getInitialAnalyticsSource(advertListData: AdvertListData): String {
        return when (advertListData) {
            is AdvertListData.Search -> {
                advertListData.initialAnalyticsSource ?: EMPTY_STRING
            }

            is AdvertListData.SearchSavedList -> {
                advertListData.initialAnalyticsSource
            }

            is AdvertListData.SearchSubscription -> {
                advertListData.initialAnalyticsSource
            }

            is AdvertListData.SearchRecommendation -> {
                advertListData.initialAnalyticsSource
            }

            else -> EMPTY_STRING
        }
    }

    /**
     * Only Search and CategoryById carry a category name. Other variants yield null, and
     * category_name is then left out of view_listing.
     */
    private fun getCategoryName(advertListData: AdvertListData): String? {
        return when (advertListData) {
            is AdvertListData.Search -> {
                advertListData.categoryName
            }

            is AdvertListData.CategoryById -> {
                advertListData.categoryName
            }

            else -> null
        }
    }

    /**
     * The query takes precedence. The id is used only when no query is given or the factory
     * returns null for it, and with neither the result is null.
     */
    private fun getCategoryName(
        searchQueryBuilder: SearchQueryBuilder? = null,
        categoryId: Long? = null,
    ): String? {
        return searchQueryBuilder
            ?.let { categoryAnalyticsDataFactory.getCategoryName(it) }
            ?: categoryId?.let { categoryAnalyticsDataFactory.getCategoryName(it) }
    }

    /**
     * Resolves the section with the same precedence as getCategoryName.
     */
    private fun getSectionName(
        searchQueryBuilder: SearchQueryBuilder? = null,
        categoryId: Long? = null,
    ): String? {
        return searchQueryBuilder
            ?.let { categoryAnalyticsDataFactory.getSectionName(it) }
            ?: categoryId?.let { categoryAnalyticsDataFactory.getSectionName(it) }
    }

    private fun getRegionAlias(searchQueryBuilder: SearchQueryBuilder): String? {
        return regionAnalyticsDataFactory.getRegionAlias(searchQueryBuilder)
    }

    private fun getFullSearchParamsAnalyticsModel(
        searchQueryBuilder: SearchQueryBuilder,
        additionalParams: Map<String, String> = emptyMap(),
    ): AnalyticsModel {
        return FullSearchParamsAnalyticsModel(
            section = getSectionName(searchQueryBuilder),
            category = getCategoryName(searchQueryBuilder),
            regionAlias = getRegionAlias(searchQueryBuilder),
            additional = additionalParams,
            searchQueryBuilder = searchQueryBuilder,
            parameterRepository = parameterRepository,
        )
    }

    /**
     * Unlike the search-params models, the filter model always gets a category string, which is
     * "-1" when none resolves.
     */
    private fun getSearchFilterParamsAnalyticsModel(searchQueryBuilder: SearchQueryBuilder): AnalyticsModel {
        val categoryName = categoryAnalyticsDataFactory.getCategoryName(searchQueryBuilder) ?: INVALID_VALUE
        return SearchFilterParamsAnalyticsModel(
            searchQueryBuilder = searchQueryBuilder,
            categoryName = categoryName,
        )
    }

    private fun SearchQueryBuilder.isAutoUsedCarCategory(): Boolean {
        // A null catIds counts as not matching.
        return catIds?.contains(2) ?: false
    }
}
