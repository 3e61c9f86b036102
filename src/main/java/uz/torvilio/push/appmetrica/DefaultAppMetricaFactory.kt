/*
 * Reads AppMetrica push payloads with Jackson as nested maps. getRemoteMessageWithPushFlag
 * rewrites the "w" deeplink under "d" so it carries after_push=1 and the "e" title as push_text.
 * PushAnalyticsIntentParser later reads those values back from the opened intent's URI.
 * getPushAnalyticsData extracts the same two values directly from the payload. Both methods catch
 * any exception, log it, and return either the unchanged input or null.
 */
package uz.torvilio.push.appmetrica

import android.net.Uri
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.Logger
import uz.torvilio.push.analytics.domain.PushAnalyticsData

/**
 * "d" holds the push data object; deeplink and title are read from inside it.
 */
private const val PUSH_DATA_JSON_KEY = "d"
private const val DEEPLINK_JSON_KEY = "w"
private const val TITLE_JSON_KEY = "e"
private const val BODY_JSON_KEY = "g"

/**
 * These query names and the value are shared with PushAnalyticsIntentParser; changing them here
 * changes which links it recognises.
 */
const val AFTER_PUSH_URI_KEY = "after_push"
const val AFTER_PUSH_ENABLED = "1"

const val TEXT_URI_KEY = "push_text"

private val TAG: String = Logger.makeLogTag(DefaultAppMetricaFactory::class.java.simpleName)

/**
 * Implementation of [AppMetricaFactory]
 * */
class DefaultAppMetricaFactory(private val objectMapper: ObjectMapper) : AppMetricaFactory {

    override fun getRemoteMessageWithPushFlag(appMetricaDataJsonString: String): String {
        return try {
            val root = getRootMap(appMetricaDataJsonString)
            val pushData = getPushDataMap(root)
            // A missing or non-object "d" yields an empty map, so the input string is returned
            // untouched.
            if (pushData.isEmpty()) return appMetricaDataJsonString
            val deeplink = getDeeplinkFromMap(pushData) ?: return appMetricaDataJsonString
            val title = getTitleFromMap(pushData) ?: return appMetricaDataJsonString
            pushData[DEEPLINK_JSON_KEY] = getDeeplinkWithPushQueryParameters(deeplink, title)
            root[PUSH_DATA_JSON_KEY] = pushData
            objectMapper.writeValueAsString(root)
        } catch (e: Exception) {
            Logger.e(TAG, "can't parse app metrica push", e)
            appMetricaDataJsonString
        }
    }

    override fun getPushAnalyticsData(appMetricaDataJsonString: String): PushAnalyticsData? {
        return try {
            val root = getRootMap(appMetricaDataJsonString)
            val pushData = getPushDataMap(root)
            // Unlike the patching method, a missing "d", "w" or "e" does not abort here; the
            // fields simply stay null, so an object with both fields null is returned instead of
            // null.
            PushAnalyticsData(
                getDeeplinkFromMap(pushData),
                getTitleFromMap(pushData),
                null,
                null
            )
        } catch (e: Exception) {
            Logger.e(TAG, "can't parse app metrica push", e)
            null
        }
    }

    private fun getRootMap(appMetricaDataJsonString: String): MutableMap<String, Any?> {
        val typeRef = object : TypeReference<MutableMap<String, Any?>>() {}
        // JSON text "null" makes readValue return null, which becomes an empty map. Malformed JSON
        // throws, and the callers' catch blocks handle it.
        return objectMapper.readValue(appMetricaDataJsonString, typeRef) ?: mutableMapOf()
    }

    private fun getPushDataMap(rootMap: Map<String, Any?>): MutableMap<String, Any?> {
        // A non-object value under "d", for example a string, gives an empty map instead of a cast
        // failure.
        return rootMap[PUSH_DATA_JSON_KEY] as? MutableMap<String, Any?> ?: mutableMapOf()
    }

    private fun getDeeplinkFromMap(pushData: Map<String, Any?>): String? {
        // Non-string values such as numbers come back as null, which makes the patching method
        // return its input.
        return pushData[DEEPLINK_JSON_KEY] as? String?
    }

    private fun getTitleFromMap(pushData: Map<String, Any?>): String? {
        return pushData[TITLE_JSON_KEY] as? String?
    }

    private fun getDeeplinkWithPushQueryParameters(deepLink: String, text: String): String {
        if (deepLink.isEmpty()) {
            return deepLink
        }

        return Uri.parse(deepLink)
            .buildUpon()
            .appendQueryParameter(AFTER_PUSH_URI_KEY, AFTER_PUSH_ENABLED)
            .appendQueryParameter(TEXT_URI_KEY, text)
            .build()
            .toString()
    }
}
