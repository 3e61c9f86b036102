/*
 * Builds the parameters of a list error event. It adds error_text and source to the inherited
 * list, then the base class appends category and section, so each call grows that same list.
 */
package uz.avtoelon.searchresults.presentation.analytics

import kz.albevo.analytics.core.domain.model.EventParameter

internal class AdvertListErrorAnalyticsModel(
    private val screenName: String,
    override val sectionName: String?,
    override val categoryName: String?,
    private val errorText: String,
) : BaseAdvertListAnalyticsModel() {

    override suspend fun getParameters(): List<EventParameter> {
        parameterList.add(EventParameter("error_text", errorText))
        parameterList.add(EventParameter("source", screenName))

        return super.getParameters()
    }
}
