/*
 * Carries push analytics data through an Android Intent. addToIntent writes each field as a string
 * extra plus a boolean marker, and parseIntent reads them back. When the marker is absent,
 * parseIntent falls back to the intent's data URI, which DefaultAppMetricaFactory patches with
 * after_push and push_text query parameters. That lets opened AppMetrica pushes be recognised too.
 * Null is returned when neither source applies.
 */
package uz.torvilio.push.analytics.data

import android.content.Intent
import uz.torvilio.push.analytics.domain.PushAnalyticsData
import uz.torvilio.push.appmetrica.AFTER_PUSH_ENABLED
import uz.torvilio.push.appmetrica.AFTER_PUSH_URI_KEY
import uz.torvilio.push.appmetrica.TEXT_URI_KEY

private const val HAS_PUSH_ANALYTICS_KEY = "has_push_analytics"
private const val DEEPLINK_KEY = "push_deep_link"
private const val TEXT_KEY = "push_text"
private const val TYPE_KEY = "push_type"
private const val ANALYTICS_NAME_KEY = "push_analytics_name"

/**
 * Helper class for adding/parsing push analytics data to/from intent
 * */
class PushAnalyticsIntentParser {

    fun addToIntent(intent: Intent, pushAnalyticsData: PushAnalyticsData): Intent {
        // The marker lets parseIntent recognise intents built here even when every field is null.
        intent.putExtra(HAS_PUSH_ANALYTICS_KEY, true)
        intent.putExtra(DEEPLINK_KEY, pushAnalyticsData.deepLink)
        intent.putExtra(TEXT_KEY, pushAnalyticsData.text)
        intent.putExtra(TYPE_KEY, pushAnalyticsData.type)
        intent.putExtra(ANALYTICS_NAME_KEY, pushAnalyticsData.analyticsName)

        return intent
    }

    /**
     * A marked intent always yields an object: with the marker set and no other extras, the result
     * has all four fields null rather than being null.
     */
    fun parseIntent(intent: Intent): PushAnalyticsData? {
        if (!intent.getBooleanExtra(HAS_PUSH_ANALYTICS_KEY, false)) {
            return parseIntentFromAppMetrica(intent)
        }
        return PushAnalyticsData(
            deepLink = intent.getStringExtra(DEEPLINK_KEY),
            text = intent.getStringExtra(TEXT_KEY),
            type = intent.getStringExtra(TYPE_KEY),
            analyticsName = intent.getStringExtra(ANALYTICS_NAME_KEY)
        )
    }

    private fun parseIntentFromAppMetrica(intent: Intent): PushAnalyticsData? {
        val deeplinkUri = intent.data ?: return null
        // Only URIs carrying after_push=1 count as opened pushes; a plain deep link, or a missing
        // data URI, returns null.
        if (deeplinkUri.getQueryParameter(AFTER_PUSH_URI_KEY) != AFTER_PUSH_ENABLED) {
            return null
        }
        val text = deeplinkUri.getQueryParameter(TEXT_URI_KEY)
        val deeplink = deeplinkUri.buildUpon().clearQuery().build().toString()
        return PushAnalyticsData(deeplink, text, null, null)
    }
}
