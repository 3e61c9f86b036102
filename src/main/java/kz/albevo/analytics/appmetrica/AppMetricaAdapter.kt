/*
 * Forwards analytics events and user-property changes to an AppMetricaAnalytics implementation.
 * The Builder collects the API key, the activity-tracking flag and an optional observable. build
 * constructs the adapter, whose init activates the metric with the key and, if the flag allows,
 * enables activity auto tracking. It then registers the adapter as an observer. Each event's
 * parameters are flattened into one map before being sent.
 */
package kz.albevo.analytics.appmetrica

import android.app.Application
import kz.albevo.analytics.appmetrica.data.DefaultAppMetricaAnalytics
import kz.albevo.analytics.appmetrica.domain.AppMetricaAnalytics
import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.analytics.core.UserPropertyObservable
import kz.albevo.analytics.core.UserPropertyObserver
import kz.albevo.analytics.core.domain.model.EventParameter

/**
 * The [AnalyticsAdapter] implementation that sends [EventParameter] events and acts as [UserPropertyObserver]
 * @param appMetricaConfig required properties for app metrica(apiKey and activity auto enabling tracking)
 * @param metric app metrica implementation
 */
class AppMetricaAdapter private constructor(
    appMetricaConfig: AppMetricaConfig,
    private val metric: AppMetricaAnalytics
) : AnalyticsAdapter,
    UserPropertyObserver {

    /**
     * Runs once at construction, so the metric is activated before any sendEvent or property call
     * can reach it.
     */
    init {
        metric.activate(appMetricaConfig.apiKey)
        if (appMetricaConfig.shouldTrackActivity) {
            metric.enableActivityAutoTracking()
        }
    }

    override fun sendEvent(eventName: String, vararg parameters: EventParameter) {
        val params = createParameters(parameters)
        metric.sendEvent(eventName, params)
    }

    override fun onUserPropertyChange(key: String, value: String?) {
        metric.setUserProperty(key, value)
    }

    override fun onUserPushNotificationPropertyChange(isEnabled: Boolean) {
        metric.setNotificationProperty(isEnabled)
    }

    /**
     * Merges each parameter's hierarchical map in array order, so on a duplicate key a later
     * parameter overwrites an earlier one; an empty array gives an empty map.
     */
    internal fun createParameters(parameters: Array<out EventParameter>): Map<String, Any> {
        val params = mutableMapOf<String, Any>()
        parameters.forEach {
            params.putAll(it.toHierachicalMap())
        }
        return params
    }

    /**
     * The builder for [AppMetricaAdapter]
     */
    class Builder(
        application: Application,
        apiKey: String,
        private val metric: AppMetricaAnalytics = DefaultAppMetricaAnalytics(application)
    ) {

        /**
         * The config's shouldTrackActivity defaults to true, so activity auto tracking is on
         * unless shouldTrackActivity(false) is called before build.
         */
        private val config = AppMetricaConfig(apiKey = apiKey)
        private var observable: UserPropertyObservable? = null

        fun shouldTrackActivity(value: Boolean): Builder {
            config.shouldTrackActivity = value
            return this
        }

        fun build(): AnalyticsAdapter {
            val adapter = AppMetricaAdapter(config, metric)
            // With no observable set, the adapter is returned without being subscribed to
            // user-property changes.
            observable?.addObserver(adapter)
            return adapter
        }

        fun userPropertyObservable(observable: UserPropertyObservable): Builder {
            return apply {
                this.observable = observable
            }
        }
    }
}
