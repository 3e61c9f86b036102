/*
 * Turns events of the search filter screen into analytics events. Each public method picks an
 * event name, and the private senders launch a coroutine on ioContext that builds the analytics
 * model there and passes it to the handler. A model comes either from a search query builder,
 * giving category, section and region, or from a category id alone with no region. The full model
 * also carries the builder and the parameter repository. Extra key-value pairs are attached as
 * strings, and plain events carry only their name.
 */
package uz.avtoelon.search

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.analytics.category.CategoryAnalyticsDataFactory
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.region.RegionAnalyticsDataFactory
import uz.avtoelon.post.domain.ParameterRepository
import uz.avtoelon.search.analytics.FullSearchParamsAnalyticsModel
import uz.avtoelon.search.analytics.SearchParamsAnalyticsModel
import uz.avtoelon.util.CoroutineViewModel

/**
 * ioContext is where event building and sending run; uiContext goes to the base coroutine scope.
 */
class SearchAnalyticsViewModel(
    private val categoryAnalyticsDataFactory: CategoryAnalyticsDataFactory,
    private val regionAnalyticsDataFactory: RegionAnalyticsDataFactory,
    private val analyticsHandler: CrossPlatformAnalyticsHandler,
    private val parameterRepository: ParameterRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    /**
     * Nothing is sent without a query builder. The text, found count and source travel as extra
     * values; a null value is sent as the string "null", because mapValues calls toString on it.
     */
    fun onSubmitSearchButtonClicked(
        searchQueryBuilder: SearchQueryBuilder?,
        foundedAdvertCountStr: String?,
        previousScreenSource: String,
    ) {
        if (searchQueryBuilder == null) return
        sendSearchParamsEvent(
            eventName = "search_filter_submit",
            additionalParams = mapOf(
                "text" to searchQueryBuilder.text,
                "count" to foundedAdvertCountStr,
                "source" to previousScreenSource,
            ),
            searchQueryBuilder = searchQueryBuilder
        )
    }

    /**
     * isSaved true selects the add event and false the remove event; both carry the full parameter
     * model.
     */
    fun onSearchFavoriteClicked(isSaved: Boolean, searchQueryBuilder: SearchQueryBuilder) {
        val eventName = if (isSaved) "favorites_search_click_to_add"
        else "favorites_search_click_to_remove"
        sendFullSearchParamsEvent(
            eventName = eventName,
            searchQueryBuilder = searchQueryBuilder
        )
    }

    /**
     * Sends the view event from the query builder when there is one, and otherwise from the
     * category id alone with a null region. For category id 2 an extra old-design event follows.
     * Each send is its own coroutine, so with a multi-threaded context such as Dispatchers.IO the
     * two events may reach the handler in either order.
     */
    fun onSearchShowed(
        searchQueryBuilder: SearchQueryBuilder?,
        categoryId: Long,
        previousScreen: String
    ) {
        val additionalParams = mapOf(
            "source" to previousScreen
        )
        searchQueryBuilder
            ?.let { sendSearchParamsEvent(
                eventName = "search_filter_view",
                additionalParams = additionalParams,
                searchQueryBuilder = it
            ) }
            ?: sendSearchParamsEvent(
                eventName = "search_filter_view",
                additionalParams = additionalParams,
                categoryId = categoryId
            )
        if (categoryId == 2L) {
            sendNewDesignSearchParamsEvent("search_filter_view_old")
        }
    }

    /**
     * Sends the same view event as onSearchShowed, but here the new-design event is sent for every
     * category.
     */
    fun onNewDesignSearchShowed(
        searchQueryBuilder: SearchQueryBuilder?,
        categoryId: Long,
        previousScreen: String
    ) {
        val additionalParams = mapOf(
            "source" to previousScreen
        )
        searchQueryBuilder
            ?.let { sendSearchParamsEvent(
                eventName = "search_filter_view",
                additionalParams = additionalParams,
                searchQueryBuilder = it
            ) }
            ?: sendSearchParamsEvent(
                eventName = "search_filter_view",
                additionalParams = additionalParams,
                categoryId = categoryId
            )
        sendNewDesignSearchParamsEvent("search_filter_view_new")
    }

    /**
     * A plain event with no parameters.
     */
    fun onEmptyParamsList() {
        launch(ioContext) { analyticsHandler.sendEvent("empty_search_params_list") }
    }

    /**
     * Expanding sends the show event, and collapsing sends the hide event.
     */
    fun onAdditionalSearchParametersExpanded(isExpanded: Boolean) {
        val eventName = if (isExpanded) "show_search_filter_additional_settings"
        else "hide_search_filter_additional_settings"
        sendNewDesignSearchParamsEvent(eventName)
    }

    /**
     * The model is built inside the coroutine, so the factory lookups run on ioContext rather than
     * on the caller's thread.
     */
    private fun sendSearchParamsEvent(
        eventName: String,
        additionalParams: Map<String, String?>,
        searchQueryBuilder: SearchQueryBuilder
    ) {
        launch(ioContext) {
            val analyticsModel = getSearchParamsAnalyticsModel(
                searchQueryBuilder = searchQueryBuilder,
                additionalParams = additionalParams
            )
            analyticsHandler.sendEvent(eventName, analyticsModel)
        }
    }

    private fun sendFullSearchParamsEvent(
        eventName: String,
        additionalParams: Map<String, String?> = emptyMap(),
        searchQueryBuilder: SearchQueryBuilder
    ) {
        launch(ioContext) {
            val analyticsModel = getFullSearchParamsAnalyticsModel(
                searchQueryBuilder = searchQueryBuilder,
                additionalParams = additionalParams
            )
            analyticsHandler.sendEvent(eventName, analyticsModel)
        }
    }

    /**
     * Overload for when no query builder exists: category and section come from the id, and the
     * region stays null.
     */
    private fun sendSearchParamsEvent(
        eventName: String,
        additionalParams: Map<String, String?>,
        categoryId: Long
    ) {
        launch(ioContext) {
            val analyticsModel = getSearchParamsAnalyticsModel(
                categoryId = categoryId,
                additionalParams = additionalParams
            )
            analyticsHandler.sendEvent(eventName, analyticsModel)
        }
    }

    private fun sendNewDesignSearchParamsEvent(eventName: String) {
        launch(ioContext) { analyticsHandler.sendEvent(eventName) }
    }

    /**
     * Every extra value becomes a string; for example, "count" mapped to null turns into "count"
     * mapped to "null".
     */
    private fun getSearchParamsAnalyticsModel(
        searchQueryBuilder: SearchQueryBuilder,
        additionalParams: Map<String, String?> = emptyMap()
    ): AnalyticsModel = SearchParamsAnalyticsModel(
        category = getCategoryName(searchQueryBuilder = searchQueryBuilder),
        section = getSectionName(searchQueryBuilder = searchQueryBuilder),
        regionAlias = getRegionAlias(searchQueryBuilder),
        additional = additionalParams.mapValues { it.value.toString() }
    )

    private fun getFullSearchParamsAnalyticsModel(
        searchQueryBuilder: SearchQueryBuilder,
        additionalParams: Map<String, String?> = emptyMap()
    ): AnalyticsModel = FullSearchParamsAnalyticsModel(
        category = getCategoryName(searchQueryBuilder = searchQueryBuilder),
        section = getSectionName(searchQueryBuilder = searchQueryBuilder),
        regionAlias = getRegionAlias(searchQueryBuilder),
        additional = additionalParams.mapValues { it.value.toString() },
        searchQueryBuilder = searchQueryBuilder,
        parameterRepository = parameterRepository
    )

    private fun getSearchParamsAnalyticsModel(
        categoryId: Long,
        additionalParams: Map<String, String?> = emptyMap()
    ): AnalyticsModel = SearchParamsAnalyticsModel(
        category = getCategoryName(categoryId = categoryId),
        section = getSectionName(categoryId = categoryId),
        regionAlias = null,
        additional = additionalParams.mapValues { it.value.toString() }
    )

    /**
     * Prefers the query builder and uses the id only when there is no builder; the result is null
     * when both are absent.
     */
    private fun getCategoryName(
        searchQueryBuilder: SearchQueryBuilder? = null,
        categoryId: Long? = null
    ) = searchQueryBuilder?.let {
        categoryAnalyticsDataFactory.getCategoryName(
            it
        )
    } ?: categoryId?.let { categoryAnalyticsDataFactory.getCategoryName(categoryId) }

    /**
     * Same precedence as getCategoryName: the builder first, then the id, else null.
     */
    private fun getSectionName(
        searchQueryBuilder: SearchQueryBuilder? = null,
        categoryId: Long? = null
    ) = searchQueryBuilder?.let {
        categoryAnalyticsDataFactory.getSectionName(
            it
        )
    } ?: categoryId?.let { categoryAnalyticsDataFactory.getSectionName(categoryId) }

    /**
     * A region can only be derived from a query builder, which is why the id-only model passes
     * null.
     */
    private fun getRegionAlias(searchQueryBuilder: SearchQueryBuilder) =
        regionAnalyticsDataFactory.getRegionAlias(searchQueryBuilder)
}
