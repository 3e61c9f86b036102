/*
 * Builds the analytics event parameters for an opened deep link: the link itself, any UTM query
 * values present, and a push flag. Only `link` and `after_push` are always included, and each UTM
 * parameter is added only when the URI carries it.
 */
package uz.torvilio.deeplink.presentation

import java.net.URI

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.util.extension.getQueryParameter

class DeepLinkAnalyticsModel(val uri: URI) : AnalyticsModel {

    override suspend fun getParameters(): List<EventParameter> {
        val parameters = arrayListOf<EventParameter>()

        val link = getLink(uri)
        parameters.add(EventParameter("link", link))

        uri.getQueryParameter("utm_campaign")?.let {
            parameters.add(EventParameter("utm_campaign", it))
        }

        uri.getQueryParameter("utm_source")?.let {
            parameters.add(EventParameter("utm_source", it))
        }

        uri.getQueryParameter("utm_medium")?.let {
            parameters.add(EventParameter("utm_medium", it))
        }

        uri.getQueryParameter("utm_content")?.let {
            parameters.add(EventParameter("utm_content", it))
        }

        parameters.add(EventParameter("after_push", getPushDeepLinkFlagValue(uri)))

        return parameters
    }

    /**
     * Normalises the flag so that only the exact value "1" gives "1", while an absent, empty or
     * any other value gives "0".
     */
    private fun getPushDeepLinkFlagValue(uri: URI): String =
        uri.getQueryParameter("after_push").let { if (it == "1") "1" else "0" }

    private fun getLink(uri: URI) = uri.host + uri.path
}
