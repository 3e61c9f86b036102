/*
 * Reports saved-search analytics with a count and a source, both passed as text and both
 * defaulting to empty, so either may be left out.
 */
package uz.avtoelon.favorite.analytics.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

internal class SavedSearchesAnalyticsModel(
    private val searchesCount: String = EMPTY_STRING,
    private val source: String = EMPTY_STRING,
) : AnalyticsModel {

    override suspend fun getParameters(): List<EventParameter> {
        val list = mutableListOf(
            EventParameter(COUNT_KEY, searchesCount),
            EventParameter(SOURCE_KEY, source),
        )
        // An entry whose value is blank is dropped, so a count of "3" with the default source
        // yields only the count entry, and the defaults alone give an empty list.
        list.removeAll { it.value.isEmpty() || it.value.isBlank() }
        return list
    }
}

private const val COUNT_KEY = "count"
private const val SOURCE_KEY = "source"
private const val EMPTY_STRING = ""
