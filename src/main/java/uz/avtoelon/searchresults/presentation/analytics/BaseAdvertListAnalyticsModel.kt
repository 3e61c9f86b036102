/*
 * Base for advert list event models. A subclass adds its own entries to parameterList and then
 * calls super, which appends search_category and search_section when they are non-null and returns
 * that same list rather than a new one.
 */
package uz.avtoelon.searchresults.presentation.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

private const val CATEGORY_KEY = "search_category"
private const val SECTION_KEY = "search_section"

abstract class BaseAdvertListAnalyticsModel : AnalyticsModel {

    val parameterList = mutableListOf<EventParameter>()
    abstract val sectionName: String?
    abstract val categoryName: String?

    override suspend fun getParameters(): List<EventParameter> {
        categoryName?.let { parameterList.add(EventParameter(CATEGORY_KEY, it)) }
        sectionName?.let { parameterList.add(EventParameter(SECTION_KEY, it)) }

        return parameterList
    }
}
