package uz.torvilio.push.appmetrica

import uz.torvilio.push.analytics.domain.PushAnalyticsData

/**
 * Factory for converting and parsing appmetrica related data
 * */
interface AppMetricaFactory {

    /**
     * Returns [String] from [appMetricaDataJsonString] with the deeplink of the push notification message patched.
     * The patched deeplink will have [AFTER_PUSH_URI_KEY] and [TEXT_URI_KEY] query parameters.
     * If the deeplink or the title is missing, or the string can't be parsed, [appMetricaDataJsonString] is returned unchanged.
     * This method is mainly for converting push notifications from AppMetrica.
     *
     * An example of [appMetricaDataJsonString] parsing:
     * Data from push:
     * ```
     * {
     *   "anke": "...",
     *   "aps": "...",
     *   "d": {
     *         "w": "deeplink",
     *         "e": "title string",
     *         "g": "body string",
     *         "medpr": "imageUrl",
     *   },
     *   "u": "..."
     * }
     * ```
     * Result string:
     * ```
     * {
     *   "anke": "...",
     *   "aps": "...",
     *   "d": {
     *         "w": "deeplink?after_push=1&push_text=title%20string",
     *         "e": "title string",
     *         "g": "body string",
     *         "medpr": "imageUrl",
     *   },
     *   "u": "..."
     * }
     * ```
     *
     * @param appMetricaDataJsonString json string with push notification body
     * */
    fun getRemoteMessageWithPushFlag(appMetricaDataJsonString: String): String

    /**
     * Returns [PushAnalyticsData] object from appMetricaDataJsonString, with the deeplink from the "w" json key
     * and the text from the "e" json key, or null if the string can't be parsed.
     * @param appMetricaDataJsonString data from AppMetrica
     */
    fun getPushAnalyticsData(appMetricaDataJsonString: String): PushAnalyticsData?

}
