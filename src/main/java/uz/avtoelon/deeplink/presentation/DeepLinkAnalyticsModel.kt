/*
 * Builds the parameter list for a deep link analytics event from a java.net.URI. The list always
 * starts with link, then adds each of the four utm parameters that is present, in a fixed order,
 * and always ends with after_push.
 */
package uz.avtoelon.deeplink.presentation

import java.net.URI

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.util.extension.getQueryParameter

class DeepLinkAnalyticsModel(
    val uri: URI
) : AnalyticsModel {

    override suspend fun getParameters(): List<EventParameter> {
        val parameterList = mutableListOf<EventParameter>()

        val link = getLink(uri)
        parameterList.add(EventParameter("link", link))

        // A null lookup result means the parameter is absent from the link, and it is then left
        // out of the event entirely.
        val utmCampaign = uri.getQueryParameter("utm_campaign")
        if (utmCampaign != null) {
            parameterList.add(EventParameter("utm_campaign", utmCampaign))
        }

        val utmSource = uri.getQueryParameter("utm_source")
        if (utmSource != null) {
            parameterList.add(EventParameter("utm_source", utmSource))
        }

        val utmMedium = uri.getQueryParameter("utm_medium")
        if (utmMedium != null) {
            parameterList.add(EventParameter("utm_medium", utmMedium))
        }

        val utmContent = uri.getQueryParameter("utm_content")
        if (utmContent != null) {
            parameterList.add(EventParameter("utm_content", utmContent))
        }

        parameterList.add(EventParameter("after_push", getPushDeepLinkFlagValue(uri)))

        return parameterList
    }

    private fun getPushDeepLinkFlagValue(uri: URI): String {
        val afterPushFlag = uri.getQueryParameter("after_push")
        // Normalised to a strict flag. Only the exact text 1 gives 1, while a missing value or
        // text such as true gives 0.
        return if (afterPushFlag == "1") "1" else "0"
    }

    private fun getLink(uri: URI): String = uri.host + uri.path
}
