/*
 * Builds parameters for an advert list error event. These are the error text and source screen,
 * then category and section names derived from the search query by a factory obtained from Koin.
 */
package uz.torvilio.searchresults.presentation.analytics

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.search.SearchQueryBuilder

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import uz.torvilio.analytics.category.CategoryAnalyticsDataFactory

class AdvertListErrorAnalyticsModel(
    private val screenName: String,
    private val searchQueryBuilder: SearchQueryBuilder,
    private val errorText: String
) : BaseAdvertListAnalyticsModel(), KoinComponent {

    /**
     * The inject delegate resolves lazily, on the first access from the sectionName or
     * categoryName getters.
     */
    private val categoryAnalyticsDataFactory: CategoryAnalyticsDataFactory by inject()

    override suspend fun getParameters(): List<EventParameter> {
        // Entries go into the base class's shared list before super runs. A first call therefore
        // yields error_text, source, then search_category and search_section when present. Each
        // further call appends again.
        parameterList.apply {
            add(EventParameter("error_text", errorText))
            add(EventParameter("source", screenName))
        }

        return super.getParameters()
    }

    override val sectionName: String?
        get() = categoryAnalyticsDataFactory.getSectionName(searchQueryBuilder)

    override val categoryName: String?
        get() = categoryAnalyticsDataFactory.getCategoryName(searchQueryBuilder)
}
