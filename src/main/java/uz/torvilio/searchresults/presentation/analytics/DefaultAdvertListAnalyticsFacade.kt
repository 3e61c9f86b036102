/*
 * Turns advert-list screen events into calls on an AnalyticsFacade. Error and main-listing events
 * are sent at once, with a single EventParameter or an AdvertListErrorAnalyticsModel. The
 * view_listing event is built inside a coroutine launched on ioContext in the caller's scope,
 * where the category and region factories resolve section, category and region names from the
 * SearchQueryBuilder. Used-car searches get a FullSearchParamsAnalyticsModel that also carries the
 * ParameterRepository, and other searches get a plain SearchParamsAnalyticsModel. Calls with a
 * null SearchQueryBuilder send nothing.
 */
package uz.torvilio.searchresults.presentation.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.torvilio.advertlist.router.AdvertListData
import uz.torvilio.analytics.category.CategoryAnalyticsDataFactory
import uz.torvilio.analytics.region.RegionAnalyticsDataFactory
import uz.torvilio.post.domain.ParameterRepository
import uz.torvilio.search.analytics.FullSearchParamsAnalyticsModel
import uz.torvilio.search.analytics.SearchParamsAnalyticsModel
import kotlin.coroutines.CoroutineContext

/**
 * Offset of the first page; the main listing content event is sent only at this offset.
 */
private const val INIT_OFFSET = 0L
private const val RENT_KEY = "rent"
private const val QUERY_DATA_KEY = "data"
/**
 * Fallback rent_to_own value when the query has no data map or no rent entry in it.
 */
private const val UNCHECKED_VALUE = "0"
private const val VIEW_MAIN_LISTING_CONTENT_EVENT = "view_main_listing_content"

class DefaultAdvertListAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade,
    private val categoryAnalyticsDataFactory: CategoryAnalyticsDataFactory,
    private val regionAnalyticsDataFactory: RegionAnalyticsDataFactory,
    private val parameterRepository: ParameterRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : AdvertListAnalyticsFacade {

    override fun sendAdvertListViewError(
        errorText: String,
        isMainScreen: Boolean,
        isHotScreen: Boolean,
        searchQueryBuilder: SearchQueryBuilder?
    ) {
        // Without a query builder there is no screen model to build, so the error is dropped.
        if (searchQueryBuilder == null) {
            return
        }

        analyticsFacade.sendEvent(
            name = "view_error_mainpage",
            model = AdvertListErrorAnalyticsModel(
                screenName = getScreenName(isHotScreen, isMainScreen),
                searchQueryBuilder = searchQueryBuilder,
                errorText = errorText
            )
        )
    }

    override fun sendMainPageClickError(error: String) {
        analyticsFacade.sendEvent(
            name = "click_error_mainpage",
            model = EventParameter(
                key = "error_text",
                value = error
            )
        )
    }

    /**
     * Non-main screens are ignored; on the main screen the event is further limited to offset
     * INIT_OFFSET.
     */
    override fun sendAdvertListViewContentEvent(offsetList: Long, listType: String, isMainScreen: Boolean) {
        if (isMainScreen) {
            sendMainAdvertListViewContentEvent(offsetList, listType)
        }
    }

    override fun sendViewListingAnalytics(
        searchQueryBuilder: SearchQueryBuilder?,
        advertListData: AdvertListData,
        totalAdvertCount: String,
        coroutineScope: CoroutineScope,
        isNewDesignOfAdvertList: Boolean
    ) {
        if (searchQueryBuilder == null) {
            return
        }

        // Reads query["data"]["rent"] as a string: a data map holding rent = 1 gives "1", while a
        // missing data map or a missing rent key gives "0".
        val isRent = ((searchQueryBuilder.query[QUERY_DATA_KEY] as Map<String, Any>?)
            ?.get(RENT_KEY)?.toString() ?: UNCHECKED_VALUE)

        // Only Search list data carries an initial analytics source; any other AdvertListData
        // yields an empty source.
        val source = advertListData as? AdvertListData.Search
        val initialAnalyticsSource = source?.initialAnalyticsSource.orEmpty()

        val baseParameters = mapOf(
            "search_request" to searchQueryBuilder.text,
            "rent_to_own" to isRent,
            "count" to totalAdvertCount,
            "source" to initialAnalyticsSource
        )
        // Both branches launch asynchronously, so the view_listing event may reach the facade
        // after the view_listing_new or view_listing_old event that is sent below on the calling
        // thread.
        if (isAutoUsedCarCategory(searchQueryBuilder)) {
            sendFullSearchParamsEvent(
                "view_listing",
                baseParameters,
                searchQueryBuilder,
                coroutineScope,
            )
        } else {
            sendSearchParamsEvent(
                "view_listing",
                baseParameters,
                searchQueryBuilder,
                coroutineScope,
            )
        }

        if (isNewDesignOfAdvertList) {
            analyticsFacade.sendEvent(name = "view_listing_new")
        } else {
            analyticsFacade.sendEvent(name = "view_listing_old")
        }
    }

    private fun sendMainAdvertListViewContentEvent(offsetList: Long, listType: String) {
        // Example: offset 0 sends the event with listing_type, and offset 20 returns without
        // sending.
        if (offsetList != INIT_OFFSET) {
            return
        }

        analyticsFacade.sendEvent(
            name = VIEW_MAIN_LISTING_CONTENT_EVENT,
            model = EventParameter(
                key = "listing_type",
                value = listType
            )
        )
    }

    private fun sendSearchParamsEvent(
        eventName: String,
        additionalParams: Map<String, String>,
        searchQueryBuilder: SearchQueryBuilder,
        coroutineScope: CoroutineScope,
    ) {
        // Names are resolved inside the coroutine, so the factory lookups run on ioContext rather
        // than the caller's thread, and the job is cancelled along with coroutineScope.
        coroutineScope.launch(ioContext) {
            analyticsFacade.sendEvent(
                name = eventName,
                model = getSearchParamsAnalyticsModel(searchQueryBuilder, additionalParams)
            )
        }
    }

    private fun getSearchParamsAnalyticsModel(
        searchQueryBuilder: SearchQueryBuilder,
        additionalParams: Map<String, String> = emptyMap()
    ): AnalyticsModel {
        return SearchParamsAnalyticsModel(
            sectionName = getSectionName(searchQueryBuilder = searchQueryBuilder),
            categoryName = getCategoryName(searchQueryBuilder = searchQueryBuilder),
            region = getRegionAlias(searchQueryBuilder),
            additionalParams = additionalParams
        )
    }

    private fun sendFullSearchParamsEvent(
        eventName: String,
        additionalParams: Map<String, String> = emptyMap(),
        searchQueryBuilder: SearchQueryBuilder,
        coroutineScope: CoroutineScope,
    ) {
        coroutineScope.launch(ioContext) {
            analyticsFacade.sendEvent(
                name = eventName,
                model = getFullSearchParamsAnalyticsModel(searchQueryBuilder, additionalParams)
            )
        }
    }

    /**
     * The builder takes precedence; categoryId is consulted only when no builder is given or the
     * factory returns null for it.
     */
    private fun getCategoryName(
        searchQueryBuilder: SearchQueryBuilder? = null,
        categoryId: Long? = null
    ): String? {
        return searchQueryBuilder?.let {
            categoryAnalyticsDataFactory.getCategoryName(searchQueryBuilder = it)
        } ?: categoryId?.let { categoryAnalyticsDataFactory.getCategoryName(categoryId = it) }
    }

    /**
     * Same precedence as getCategoryName: builder first, then categoryId.
     */
    private fun getSectionName(
        searchQueryBuilder: SearchQueryBuilder? = null,
        categoryId: Long? = null
    ): String? {
        return searchQueryBuilder?.let {
            categoryAnalyticsDataFactory.getSectionName(searchQueryBuilder = it)
        } ?: categoryId?.let { categoryAnalyticsDataFactory.getSectionName(categoryId = it) }
    }


    private fun getRegionAlias(searchQueryBuilder: SearchQueryBuilder): String? {
        return regionAnalyticsDataFactory.getRegionAlias(searchQueryBuilder = searchQueryBuilder)
    }

    private fun getFullSearchParamsAnalyticsModel(
        searchQueryBuilder: SearchQueryBuilder,
        additionalParams: Map<String, String> = emptyMap()
    ): AnalyticsModel {
        return FullSearchParamsAnalyticsModel(
            sectionName = getSectionName(searchQueryBuilder = searchQueryBuilder),
            categoryName = getCategoryName(searchQueryBuilder = searchQueryBuilder),
            region = getRegionAlias(searchQueryBuilder),
            additionalParams = additionalParams,
            searchQueryBuilder = searchQueryBuilder,
            parameterRepository = parameterRepository,
        )
    }

    // Category id 2 is the used cars category
    private fun isAutoUsedCarCategory(searchQueryBuilder: SearchQueryBuilder): Boolean {
        // A null catIds list counts as not used cars, so such searches get the shorter
        // SearchParamsAnalyticsModel.
        return searchQueryBuilder.catIds?.contains(2) ?: false
    }

    /**
     * The hot flag wins over the root flag: hot on root gives "main", hot elsewhere gives
     * "view_hot_listing", and any non-hot screen, even the root one, gives "view_listing".
     */
    private fun getScreenName(isHot: Boolean, isRootScreen: Boolean): String = when {
        isHot && isRootScreen -> "main"
        isHot -> "view_hot_listing"
        else -> "view_listing"
    }
}
