/*
 * Writes push analytics fields into Intent extras and reads them back, with a fallback that
 * recovers data from a deep link marked by DefaultAppMetricaFactory. addToIntent sets a boolean
 * flag next to the extras, and parseIntent checks that flag first. The extras are read only when
 * the flag is present. Otherwise parseIntent looks at the intent's data URI for the after_push
 * marker and returns null when the marker is absent.
 */
package uz.avtoelon.push.analytics.data

import android.content.Intent
import uz.avtoelon.push.analytics.domain.PushAnalyticsData
import uz.avtoelon.push.appmetrica.AFTER_PUSH_ENABLED
import uz.avtoelon.push.appmetrica.AFTER_PUSH_URI_KEY
import uz.avtoelon.push.appmetrica.TEXT_URI_KEY

private const val HAS_PUSH_ANALYTICS_KEY = "has_push_analytics"
private const val DEEPLINK_KEY = "push_deep_link"
private const val TEXT_KEY = "push_text"
private const val TYPE_KEY = "push_type"
private const val KIND_KEY = "push_kind"
private const val ANALYTICS_NAME_KEY = "push_analytics_name"

class PushAnalyticsIntentParser {

    fun parseIntent(intent: Intent): PushAnalyticsData? {
        // A missing flag defaults to false, so any unflagged intent takes the URI path.
        if (!intent.getBooleanExtra(HAS_PUSH_ANALYTICS_KEY, false)) {
            return parseIntentFromAppMetrica(intent)
        }
        return PushAnalyticsData(
            deepLink = intent.getStringExtra(DEEPLINK_KEY),
            text = intent.getStringExtra(TEXT_KEY),
            type = intent.getStringExtra(TYPE_KEY),
            analyticsName = intent.getStringExtra(ANALYTICS_NAME_KEY),
            kind = intent.getStringExtra(KIND_KEY)
        )
    }

    fun addToIntent(intent: Intent, pushAnalyticsData: PushAnalyticsData): Intent {
        return intent.apply {
            // Null fields are still put as extras, so parseIntent reads them back as null.
            putExtra(HAS_PUSH_ANALYTICS_KEY, true)
            putExtra(DEEPLINK_KEY, pushAnalyticsData.deepLink)
            putExtra(TEXT_KEY, pushAnalyticsData.text)
            putExtra(TYPE_KEY, pushAnalyticsData.type)
            putExtra(KIND_KEY, pushAnalyticsData.kind)
            putExtra(ANALYTICS_NAME_KEY, pushAnalyticsData.analyticsName)
        }
    }

    private fun parseIntentFromAppMetrica(intent: Intent): PushAnalyticsData? {
        val intentData = intent.data ?: return null
        if (intentData.getQueryParameter(AFTER_PUSH_URI_KEY) != AFTER_PUSH_ENABLED) return null
        val text = intentData.getQueryParameter(TEXT_URI_KEY)
        val clearDeepLink = intentData.buildUpon().clearQuery().build().toString()
        return PushAnalyticsData(
            deepLink = clearDeepLink,
            text = text
        )
    }
}
