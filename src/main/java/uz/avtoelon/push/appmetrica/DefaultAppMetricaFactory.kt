/*
 * Parses an AppMetrica push JSON with Jackson into a mutable map and works on the nested object
 * under "d", reading the deep link from "w" and the text from "e". getPushAnalyticsData returns
 * those two values as PushAnalyticsData. getRemoteMessageWithPushFlag rewrites the deep link with
 * after_push and push_text query parameters, which PushAnalyticsIntentParser later detects. Both
 * methods catch any exception: the first returns null and the second returns the input unchanged.
 */
package uz.avtoelon.push.appmetrica

import android.net.Uri
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.Logger
import uz.avtoelon.push.analytics.domain.PushAnalyticsData

/**
 * PushAnalyticsIntentParser matches these exact values when it reads an intent's URI.
 */
const val AFTER_PUSH_URI_KEY = "after_push"
const val AFTER_PUSH_ENABLED = "1"
const val TEXT_URI_KEY = "push_text"

private const val TITLE_JSON_KEY = "e"
private const val PUSH_DATA_JSON_KEY = "d"
private const val DEEPLINK_JSON_KEY = "w"
private const val BODY_JSON_KEY = "g"
private val TAG = Logger.makeLogTag("DefaultAppMetricaFactory")

class DefaultAppMetricaFactory(
    private val objectMapper: ObjectMapper
) : AppMetricaFactory {

    override fun getPushAnalyticsData(appMetricaDataJsonString: String): PushAnalyticsData? {
        return try {
            val rootMap = getRootMap(appMetricaDataJsonString)
            val pushDataMap = getPushDataMap(rootMap)

            val deeplink = getDeeplinkFromMap(pushData = pushDataMap)
            val text = getTitleFromMap(pushData = pushDataMap)
            PushAnalyticsData(
                deepLink = deeplink,
                text = text
            )
        } catch (e: Exception) {
            Logger.e(TAG, "can't parse app metrica push", e)
            null
        }
    }

    override fun getRemoteMessageWithPushFlag(appMetricaDataJsonString: String): String {
        return try {
            val rootMap = getRootMap(appMetricaDataJsonString)
            val pushDataMap = getPushDataMap(rootMap)
            // Each missing piece returns the original JSON string rather than a re-serialized
            // copy.
            if (pushDataMap.isEmpty()) return appMetricaDataJsonString
            val deeplink = getDeeplinkFromMap(pushData = pushDataMap) ?: return appMetricaDataJsonString
            val pushBody = getTitleFromMap(pushData = pushDataMap) ?: return appMetricaDataJsonString
            val modifiedDeeplink = getDeeplinkWithPushQueryParameters(deepLink = deeplink,
                text = pushBody
            )
            pushDataMap[DEEPLINK_JSON_KEY] = modifiedDeeplink
            rootMap[PUSH_DATA_JSON_KEY] = pushDataMap
            objectMapper.writeValueAsString(rootMap)
        } catch (e: Exception) {
            Logger.e(TAG, "can't parse app metrica push", e)
            appMetricaDataJsonString
        }
    }

    private fun getRootMap(appMetricaDataJsonString: String): MutableMap<String, Any> {
        val typeRef = object : TypeReference<MutableMap<String, Any>>() {}
        // Jackson returns null for the JSON literal null, and that null becomes an empty map.
        return objectMapper.readValue(appMetricaDataJsonString, typeRef)
            ?: mutableMapOf()
    }

    @Suppress("UNCHECKED_CAST")
    private fun getPushDataMap(rootMap: Map<String, Any>): MutableMap<String, Any> {
        // A missing "d", or a "d" that is not a map, yields an empty map, which
        // getRemoteMessageWithPushFlag treats as nothing to change.
        return rootMap[PUSH_DATA_JSON_KEY] as? MutableMap<String, Any> ?: mutableMapOf()
    }

    private fun getDeeplinkFromMap(pushData: Map<String, Any>): String? {
        return pushData[DEEPLINK_JSON_KEY] as? String
    }

    private fun getTitleFromMap(pushData: Map<String, Any>): String? {
        return pushData[TITLE_JSON_KEY] as? String
    }

    private fun getDeeplinkWithPushQueryParameters(deepLink: String, text: String): String {
        // An empty deep link is returned unchanged, with no markers added.
        if (deepLink.isEmpty()) return deepLink
        val parsedDeepLink = Uri.parse(deepLink)
        return parsedDeepLink.buildUpon()
            .appendQueryParameter(AFTER_PUSH_URI_KEY, AFTER_PUSH_ENABLED)
            .appendQueryParameter(TEXT_URI_KEY, text)
            .build()
            .toString()
    }
}
