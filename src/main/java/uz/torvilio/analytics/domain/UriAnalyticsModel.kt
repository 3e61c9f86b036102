/*
 * Turns a URI into event parameters: a "link" entry with the full URI, then one entry per decoded
 * query parameter.
 */
package uz.torvilio.analytics.domain

import java.net.URI
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

class UriAnalyticsModel(private val uri: URI) : AnalyticsModel {

  override suspend fun getParameters(): List<EventParameter> {
    val list = mutableListOf<EventParameter>()
    list.add(EventParameter(key = "link", value = uri.toString()))
    val params = uri.getQueryParameters()
    // Order follows the HashMap, and a query key named "link" adds a second entry with that key.
    params.forEach { (key, value) ->
      list.add(EventParameter(key = key, value = value))
    }
    return list
  }
}
