/*
 * Sends events through a FacebookAnalyticsWrapper after merging all parameters into one map; if
 * merging or sending throws, an error_parameter_logger event is sent instead, carrying the event
 * name, exception class and adapter class.
 */
package kz.albevo.analytics.facebook

import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.analytics.facebook.domain.FacebookAnalyticsWrapper

class FacebookAdapter(private val facebookAnalytics: FacebookAnalyticsWrapper) : AnalyticsAdapter {

    override fun sendEvent(eventName: String, vararg parameters: EventParameter) {
        try {
            val data = convertToMap(parameters)
            facebookAnalytics.sendEvent(eventName, data)
        } catch (e: Exception) {
            val eventData = mapOf(
                "event_error" to eventName,
                "exception_error" to e.javaClass.simpleName,
                "analytic_error" to this.javaClass.simpleName
            )
            // This fallback send is outside the try, so an exception here reaches the caller.
            facebookAnalytics.sendEvent("error_parameter_logger", eventData)
        }
    }

    private fun convertToMap(parameters: Array<out EventParameter>): Map<String, Any> {
        val data = mutableMapOf<String, Any>()
        for (param in parameters) {
            // For duplicate keys, the value from the last parameter wins.
            data.putAll(param.toLinearMap())
        }
        return data
    }
}
