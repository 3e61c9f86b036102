/*
 * Turns an API filter-parameters response into the domain response used by the search filter
 * screen. Screen parameters are mapped first, each through the screen-parameter mapper, and car
 * searches get an extra latest-searches entry at the front. That finished list, together with the
 * query builder, is then passed to the selected-params factory to build the selected parameters.
 */
package uz.avtoelon.searchv2.data.mapper

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.searchv2.data.model.ApiSearchFilterParametersResponse
import uz.avtoelon.searchv2.domain.model.SearchFilterLatestSearchesParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterParametersResponse
import uz.avtoelon.searchv2.domain.model.SearchFilterScreenParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectedParameter

/**
 * Compared only against the first entry of the builder's category ids.
 */
private const val AUTO_CAR_CATEGORY_ID = 2

private const val ZERO_INDEX = 0

class SearchFilterParametersResponseMapper(
    private val screenParameterMapper: SearchFilterScreenParameterMapper,
    private val searchFilterQueryBuilderSelectedParamsFactory: SearchFilterQueryBuilderSelectedParamsFactory,
) {

    /**
     * Screen parameters must be built before selected parameters, because the factory receives
     * them as input.
     */
    fun map(
        searchQueryBuilder: SearchQueryBuilder,
        parametersResponse: ApiSearchFilterParametersResponse,
    ): SearchFilterParametersResponse {
        val searchFilterScreenParameters = getSearchFilterScreenParameters(searchQueryBuilder, parametersResponse)
        return SearchFilterParametersResponse(
            screenParameters = searchFilterScreenParameters,
            selectedParameters = mapQueryParameters(searchQueryBuilder, searchFilterScreenParameters),
        )
    }

    private fun ApiSearchFilterParametersResponse.mapScreenParameters(): List<SearchFilterScreenParameter> {
        // A null parameter list gives an empty result, and any entry the mapper turns into null is
        // dropped.
        return screenParameters?.mapNotNull(screenParameterMapper::map).orEmpty()
    }

    private fun getSearchFilterScreenParameters(
        searchQueryBuilder: SearchQueryBuilder,
        parametersResponse: ApiSearchFilterParametersResponse,
    ): List<SearchFilterScreenParameter> {
        // Empty category ids give null here, which falls to the else branch.
        return when (searchQueryBuilder.catIds.firstOrNull()) {
            // Car searches show the latest searches block before the other parameters
            AUTO_CAR_CATEGORY_ID -> {
                mutableListOf<SearchFilterScreenParameter>().apply {
                    // The entry is created with its data and both callbacks set to null.
                    add(ZERO_INDEX, SearchFilterLatestSearchesParameter(latestSearchesData = null, onSearchViewed = null, onSearchClicked = null))
                    addAll(parametersResponse.mapScreenParameters())
                }
            }

            else -> {
                parametersResponse.mapScreenParameters()
            }
        }
    }

    private fun mapQueryParameters(
        searchQueryBuilder: SearchQueryBuilder,
        screenParameters: List<SearchFilterScreenParameter>,
    ): List<SearchFilterSelectedParameter> {
        // For car searches, the list passed here includes the latest-searches entry.
        return searchFilterQueryBuilderSelectedParamsFactory.createSelectedParams(
            builder = searchQueryBuilder,
            screenParameters = screenParameters,
        )
    }
}
