/*
 * Turns search-filter screen actions into named events sent through AnalyticsFacade. The public
 * methods put the screen source and an optional category name into a map of extra values. They
 * then build a SearchParamsAnalyticsModel whose section, category and region come from the two
 * data factories. Those values are read from a SearchQueryBuilder when one is given and otherwise
 * from a bare category id. The submit event also carries a SearchFilterParamsAnalyticsModel built
 * from the same builder, while click and dialog events map known parameter names to fixed event
 * names and send nothing for other names.
 */
package uz.avtoelon.search.presentation

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.analytics.category.CategoryAnalyticsDataFactory
import uz.avtoelon.analytics.region.RegionAnalyticsDataFactory
import uz.avtoelon.search.analytics.SearchFilterParamsAnalyticsModel
import uz.avtoelon.search.analytics.SearchParamsAnalyticsModel

/**
 * Sent as the category name in the submit event's filter model when the category factory finds
 * none.
 */
private const val INVALID_VALUE = "-1"
/**
 * Parameter names matched by the click and dialog handlers below; any other name is ignored there.
 */
private const val IS_ON_BAZAAR_NAME = "in-bazaar"
private const val PARAMETER_AVTOSALON_NAME = "type"
private const val PARAMETER_FUEL_NAME = "auto.fuel"
private const val PARAMETER_HAS_BARGAIN_NAME = "has-bargain"
private const val PARAMETER_HAS_PHOTO_NAME = "_sys.hasphoto"
private const val PARAMETER_RENT_NAME = "rent"

class SearchAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade,
    private val categoryAnalyticsDataFactory: CategoryAnalyticsDataFactory,
    private val regionAnalyticsDataFactory: RegionAnalyticsDataFactory
) {

    /**
     * Sends search_filter_view. When there is a builder, section, category and region come from
     * it; when the builder is null they come from categoryId alone and the region stays null. The
     * map always holds "source" and holds "category_name" only when categoryName is non-null.
     */
    fun sendSearchFilterShowedEvent(
        searchQueryBuilder: SearchQueryBuilder?,
        categoryId: Long,
        categoryName: String?,
        previousScreenSource: String
    ) {
        // The first pair makes this a MutableMap<String, String>, which lets category_name be
        // added below.
        val additionalParams = mutableMapOf("source" to previousScreenSource)
        if (categoryName != null) {
            additionalParams["category_name"] = categoryName
        }

        if (searchQueryBuilder == null) {
            sendSearchFilterViewEvent(additionalParams, categoryId)
        } else {
            sendSearchFilterViewEvent(additionalParams, searchQueryBuilder)
        }
    }

    fun sendEmptyParamsListEvent() {
        analyticsFacade.sendEvent("empty_search_params_list")
    }

    /**
     * Sends one search_filter_submit event carrying two models: the general search parameters with
     * the source map, and the filter-specific model built from the same builder.
     */
    fun sendSearchFilterSubmitEvent(
        previousScreenSource: String,
        searchQueryBuilder: SearchQueryBuilder,
        categoryName: String?
    ) {
        val additionalParams = mutableMapOf("source" to previousScreenSource)
        if (categoryName != null) {
            additionalParams["category_name"] = categoryName
        }

        val searchParamsAnalyticsModel = getSearchParamsAnalyticsModel(searchQueryBuilder, additionalParams)
        val searchFilterSubmitAnalyticsModel = getSearchFilterParamsAnalyticsModel(searchQueryBuilder)

        analyticsFacade.sendEvent("search_filter_submit", searchParamsAnalyticsModel, searchFilterSubmitAnalyticsModel)
    }

    fun sendAdditionalSearchParametersExpandedEvent(isExpanded: Boolean) {
        val eventName: String = if (isExpanded) {
            "show_search_filter_additional_settings"
        } else {
            "hide_search_filter_additional_settings"
        }

        analyticsFacade.sendEvent(eventName)
    }

    /**
     * An unknown name reaches the else branch and returns before sendEvent, so only the six listed
     * parameters produce a click event; for example, "auto.fuel" sends clicked_filter_fuel_type.
     */
    fun sendParameterClickedEvent(parameterName: String) {
        val eventName: String = when (parameterName) {
            PARAMETER_HAS_PHOTO_NAME -> "clicked_filter_photo"
            PARAMETER_HAS_BARGAIN_NAME -> "clicked_filter_bargain"
            PARAMETER_RENT_NAME -> "clicked_filter_rent"
            PARAMETER_AVTOSALON_NAME -> "clicked_filter_autosalon"
            PARAMETER_FUEL_NAME -> "clicked_filter_fuel_type"
            IS_ON_BAZAAR_NAME -> "clicked_filter_bazar"
            else -> return
        }

        analyticsFacade.sendEvent(eventName)
    }

    /**
     * Only the fuel parameter is reported, with the selected value keyed by the parameter name
     * itself; other names send nothing.
     */
    fun sendDialogSelectionItemSelectedEvent(parameterName: String, selectedValue: String) {
        when (parameterName) {
            PARAMETER_FUEL_NAME -> {
                analyticsFacade.sendEvent(
                    eventName = "chose_filter_fuel_type",
                    parametersMap = mapOf(PARAMETER_FUEL_NAME to selectedValue)
                )
            }
        }
    }

    private fun sendSearchFilterViewEvent(additionalParams: Map<String, String>, searchQueryBuilder: SearchQueryBuilder) {
        val searchParamsAnalyticsModel = getSearchParamsAnalyticsModel(searchQueryBuilder, additionalParams)

        analyticsFacade.sendEvent("search_filter_view", searchParamsAnalyticsModel)
    }

    private fun sendSearchFilterViewEvent(additionalParams: Map<String, String>, categoryId: Long) {
        val searchParamsAnalyticsModel = getSearchParamsAnalyticsModel(categoryId, additionalParams)

        analyticsFacade.sendEvent("search_filter_view", searchParamsAnalyticsModel)
    }

    private fun getSearchParamsAnalyticsModel(
        searchQueryBuilder: SearchQueryBuilder?,
        additionalParams: Map<String, String> = mapOf()
    ): AnalyticsModel {
        // categoryId keeps its null default, so each lookup reads only the builder, and a value
        // the factories cannot find stays null.
        val sectionName = getSectionName(searchQueryBuilder = searchQueryBuilder)
        val categoryName = getCategoryName(searchQueryBuilder = searchQueryBuilder)
        val regionAlias = getRegionAlias(searchQueryBuilder)

        return SearchParamsAnalyticsModel(
            section = sectionName,
            category = categoryName,
            regionAlias = regionAlias,
            additional = additionalParams
        )
    }

    private fun getSearchFilterParamsAnalyticsModel(
        searchQueryBuilder: SearchQueryBuilder
    ): AnalyticsModel {
        val categoryName = categoryAnalyticsDataFactory.getCategoryName(searchQueryBuilder) ?: INVALID_VALUE

        return SearchFilterParamsAnalyticsModel(searchQueryBuilder, categoryName)
    }

    /**
     * Used when there is no builder: section and category come from the category id alone, and
     * regionAlias is always null.
     */
    private fun getSearchParamsAnalyticsModel(
        categoryId: Long,
        additionalParams: Map<String, String> = mapOf()
    ): AnalyticsModel {
        val sectionName = getSectionName(null, categoryId)
        val categoryName = getCategoryName(null, categoryId)

        return SearchParamsAnalyticsModel(
            section = sectionName,
            category = categoryName,
            regionAlias = null,
            additional = additionalParams
        )
    }

    /**
     * Prefers the name taken from the builder and asks by categoryId only when the builder is null
     * or gives null. For example, if the builder gives null and categoryId is 5, the factory's
     * name for 5 is returned; if both are missing the result is null.
     */
    private fun getCategoryName(
        searchQueryBuilder: SearchQueryBuilder?,
        categoryId: Long? = null
    ): String? {
        var categoryName: String? = null

        if (searchQueryBuilder != null) {
            categoryName = categoryAnalyticsDataFactory.getCategoryName(searchQueryBuilder)
            if (categoryName != null) return categoryName
        }
        if (categoryId != null) {
            categoryName = categoryAnalyticsDataFactory.getCategoryName(categoryId)
        }

        return categoryName
    }

    /**
     * Uses the same fallback order as getCategoryName, applied to the section name.
     */
    private fun getSectionName(
        searchQueryBuilder: SearchQueryBuilder?,
        categoryId: Long? = null
    ): String? {
        var sectionName: String? = null

        if (searchQueryBuilder != null) {
            sectionName = categoryAnalyticsDataFactory.getSectionName(searchQueryBuilder)
            if (sectionName != null) return sectionName
        }
        if (categoryId != null) {
            sectionName = categoryAnalyticsDataFactory.getSectionName(categoryId)
        }

        return sectionName
    }

    private fun getRegionAlias(searchQueryBuilder: SearchQueryBuilder?): String? {
        // The builder goes straight to the region factory; a null builder gives null without
        // calling it.
        return searchQueryBuilder?.let(regionAnalyticsDataFactory::getRegionAlias)
    }

}
