/*
 * Sends events as EventBuilder hits to one or more Google Analytics trackers. The Builder fills a
 * GoogleAnalyticsConfig, and the private constructor applies it to the GoogleAnalytics singleton
 * and creates one Tracker per tracker id. For each event the parameters are merged into a string
 * map. The category and action keys become the hit's category and action, keys that parse as
 * integers become custom dimensions, and every remaining key is folded into the label.
 */
package kz.albevo.analytics.google

import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import java.util.ConcurrentModificationException
import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Utils

private const val CATEGORY = "category"
private const val ACTION = "action"
internal val TAG = Logger.makeLogTag(GoogleAnalyticsAdapter::class.java.simpleName)

/**
 * An analytics adapter implementation for Google-analytics SDK.
 * This implementation will convert your event/user-property map in [com.google.android.gms.analytics.HitBuilders.EventBuilder]
 */
class GoogleAnalyticsAdapter private constructor(
    context: Context,
    googleAnalyticsConfig: GoogleAnalyticsConfig
) : AnalyticsAdapter {

    // Fixed at construction, holding one tracker per id in config order; every tracker gets the
    // same hit.
    private val analyticsTrackers: List<Tracker>

    init {
        val googleAnalytics = GoogleAnalytics.getInstance(context)
        val trackers: MutableList<Tracker> = ArrayList()
        // Dispatch period and dry run are set on the shared GoogleAnalytics instance, so they
        // apply to every tracker obtained from it.
        googleAnalytics.setLocalDispatchPeriod(googleAnalyticsConfig.dispatchPeriod)
        googleAnalytics.isDryRun = googleAnalyticsConfig.isDryRun
        googleAnalyticsConfig.trackerIds.forEach { trackerId ->
            googleAnalytics.newTracker(trackerId).let {
                it.enableExceptionReporting(googleAnalyticsConfig.shouldCollectException)
                it.enableAdvertisingIdCollection(googleAnalyticsConfig.shouldCollectAdvertisingId)
                it.enableAutoActivityTracking(googleAnalyticsConfig.shouldTrackActivity)
                trackers.add(it)
            }
        }
        analyticsTrackers = trackers
    }

    /**
     * Sends an event to Google-analytics.
     * Parameter map must be in a particular format [com.google.android.gms.analytics.HitBuilders.EventBuilder].
     */
    override fun sendEvent(eventName: String, vararg parameters: EventParameter) {
        try {
            val eventBuilder = createBuilder(getParamsMap(parameters))
            try {
                // build() runs once per tracker, so each send gets its own hit built from the same
                // builder.
                analyticsTrackers.forEach { it.send(eventBuilder.build()) }
            } catch (e: ConcurrentModificationException) {
                // Logs the exception with the event name; once the loop is broken, the remaining
                // trackers miss this hit.
                Logger.e(TAG, "eventName: $eventName", e)
            }
        } catch (e: Exception) {
            // Any other failure is silently ignored
        }
    }

    private fun getParamsMap(parameters: Array<out EventParameter>): Map<String, String> {
        val data = mutableMapOf<String, String>()
        for (param in parameters) {
            // For duplicate keys, the last parameter's value wins.
            data.putAll(param.toLinearMap().toMutableMap())
        }
        return data
    }

    private fun createBuilder(parametersMap: Map<String, String>): HitBuilders.EventBuilder {

        // A missing category or action is null and is passed to the builder as is.
        val category = parametersMap[CATEGORY]
        val action = parametersMap[ACTION]
        val eventBuilder = HitBuilders.EventBuilder().setCategory(category).setAction(action)
        val customDimensionsAsParams = parametersMap.filter { (key, _) ->
            key != CATEGORY && key != ACTION
        }

        // Example: {category: ui, action: tap, 3: x, screen: home} gives category ui, action tap,
        // custom dimension 3 = x and the label "screen: home".
        val advancedParameters = parametersMap.filter { (key, _) ->
            key != CATEGORY && key != ACTION && Utils.convertToInt(key, null) == null
        }

        customDimensionsAsParams.forEach { (key, value) ->
            val dimensionIndex = Utils.convertToInt(key, null) ?: return@forEach
            eventBuilder.setCustomDimension(dimensionIndex, value)
        }

        // Pairs are joined with commas and no space, e.g. "a: 1,b: 2".
        val label = advancedParameters.map { "${it.key}: ${it.value}" }.joinToString(",")
        eventBuilder.setLabel(label)

        return eventBuilder
    }

    /**
     * A builder for a Google analytics adapter.
     * @param context The calling application's context.
     * @param trackerIds The list of tracker-ids this adapter should use.
     */
    class Builder(private val context: Context, trackerIds: List<String>) {

        /**
         * Each setter changes this config and returns the Builder for chaining; build hands this
         * same object to the constructor.
         */
        private val config: GoogleAnalyticsConfig = GoogleAnalyticsConfig(trackerIds)

        @Suppress("unused")
        fun dispatchPeriod(value: Int) = apply { config.dispatchPeriod = value }

        @Suppress("unused")
        fun isDryRun(value: Boolean) = apply { config.isDryRun = value }

        @Suppress("unused")
        fun shouldTrackActivity(value: Boolean) = apply { config.shouldTrackActivity = value }

        @Suppress("unused")
        fun shouldCollectException(value: Boolean) = apply { config.shouldCollectException = value }

        @Suppress("unused")
        fun shouldCollectAdvertisingId(value: Boolean) =
            apply { config.shouldCollectAdvertisingId = value }

        fun build() = GoogleAnalyticsAdapter(context, config)
    }
}
