/*
 * Reads analytics data from AppMetrica push JSON and rewrites its deep link with push markers.
 */
package uz.avtoelon.push.appmetrica

import uz.avtoelon.push.analytics.domain.PushAnalyticsData

interface AppMetricaFactory {
    fun getPushAnalyticsData(appMetricaDataJsonString: String): PushAnalyticsData?
    fun getRemoteMessageWithPushFlag(appMetricaDataJsonString: String): String
}
