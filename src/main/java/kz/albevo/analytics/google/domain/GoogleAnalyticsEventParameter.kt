/*
 * Builds the flat parameter list for a Google Analytics event: action and category under fixed
 * keys, then the label parameters, then the custom dimensions keyed by their index as text.
 */
package kz.albevo.analytics.google.domain

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

internal const val ACTION = "action"
internal const val CATEGORY = "category"

/**Эвент параметры для [GoogleAnalytics]*/
internal class GoogleAnalyticsEventParameter (
    private val action: String,
    private val category: String,
    private val label: List<EventParameter>,
    private val customDimension: Map<Int, String>,
) : AnalyticsModel {

    /**
     * The order is fixed: action, category, each label entry, then the dimensions. A dimension
     * entry 3 to "x" becomes EventParameter("3", "x").
     */
    override suspend fun getParameters(): List<EventParameter> = listOf(
        EventParameter(ACTION, action),
        EventParameter(CATEGORY, category),
        *label.toTypedArray(),
        *getCustomDimension().toTypedArray(),
    )

    private fun getCustomDimension(): List<EventParameter> {
        return customDimension.map { (key, value) ->
            EventParameter(key.toString(), value)
        }
    }
}
