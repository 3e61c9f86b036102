/*
 * Reports a search filter error: adds the error text as an "error_text" parameter on top of the
 * search parameters the parent derives from the SearchQueryBuilder.
 */
package uz.avtoelon.search.analytics

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.searchresults.presentation.analytics.SearchParamsBySQBAnalyticsModel

class ViewSearchFilterErrorAnalyticsModel(
    private val errorText: String,
    searchQueryBuilder: SearchQueryBuilder
) : SearchParamsBySQBAnalyticsModel(searchQueryBuilder) {

    override suspend fun getParameters(): List<EventParameter> {
        // Each call appends another entry to the inherited list.
        parameterList.add(
            EventParameter("error_text", errorText)
        )

        return super.getParameters()
    }
}
