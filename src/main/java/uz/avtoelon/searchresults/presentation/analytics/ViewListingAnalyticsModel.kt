/*
 * Adds a region alias, derived from the search query by an injected factory, to the inherited
 * search analytics parameters.
 */
package uz.avtoelon.searchresults.presentation.analytics

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uz.avtoelon.analytics.region.RegionAnalyticsDataFactory

private const val REGION_ALIAS_KEY = "region_alias"

class ViewListingAnalyticsModel(searchQueryBuilder: SearchQueryBuilder) :
    SearchParamsBySQBAnalyticsModel(searchQueryBuilder), KoinComponent {

    /**
     * Resolved lazily from Koin on first use, so the factory must be registered before
     * getParameters runs.
     */
    private val regionAnalyticsDataFactory: RegionAnalyticsDataFactory by inject()

    override suspend fun getParameters(): List<EventParameter> {
        // A null alias adds nothing; otherwise it is appended to the inherited list before the
        // parent call.
        getRegionAlias()?.let {
            parameterList.add(EventParameter(REGION_ALIAS_KEY, it))
        }
        return super.getParameters()
    }

    private fun getRegionAlias(): String? = regionAnalyticsDataFactory.getRegionAlias(searchQueryBuilder)
}
