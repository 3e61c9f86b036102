/*
 * Operations of the AppMetrica wrapper. DefaultAppMetricaAnalytics implements them over the SDK.
 */
package kz.albevo.analytics.appmetrica.domain

interface AppMetricaAnalytics {

    fun activate(apiKey: String)

    fun enableActivityAutoTracking()

    /**
     * params are sent as the event's attributes.
     */
    fun sendEvent(eventName: String, params: Map<String, Any>)

    /**
     * A null value clears the property.
     */
    fun setUserProperty(key: String, value: String?)

    fun setNotificationProperty(isEnabled: Boolean)
}
