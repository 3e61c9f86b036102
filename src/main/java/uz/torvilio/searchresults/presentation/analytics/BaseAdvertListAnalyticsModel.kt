/*
 * Collects event parameters in one mutable list. Subclasses fill the list first, then this class
 * appends the category and section entries, skipping either one when its name is null.
 */
package uz.torvilio.searchresults.presentation.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

abstract class BaseAdvertListAnalyticsModel : AnalyticsModel {

    /**
     * Public and mutable so subclasses can add entries before calling super. getParameters returns
     * this same list, not a copy.
     */
    val parameterList = mutableListOf<EventParameter>()

    override suspend fun getParameters(): List<EventParameter> {
        categoryName?.let {
            parameterList.add(EventParameter(CATEGORY_KEY, it))
        }

        sectionName?.let {
            parameterList.add(EventParameter(SECTION_KEY, it))
        }

        return parameterList
    }

    abstract val sectionName: String?

    abstract val categoryName: String?
}
