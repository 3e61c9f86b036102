/*
 * Turns a URI into analytics parameters. The full link comes first under the key "link", followed
 * by one parameter per decoded query entry.
 */
package uz.avtoelon.analytics.domain

import java.net.URI
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

class UriAnalyticsModel(
    private val uri: URI,
) : AnalyticsModel {

    override suspend fun getParameters(): List<EventParameter> {
        val parameters = mutableListOf<EventParameter>()
        parameters.add(EventParameter(key = "link", value = uri.toString()))
        // Query entries follow HashMap iteration order, not their order in the URI. A query key
        // named "link" adds a second "link" entry.
        uri.getQueryParameters().forEach { entry ->
            parameters.add(EventParameter(key = entry.key, value = entry.value))
        }
        return parameters
    }
}
