/*
 * Sends events to AppsFlyer by merging every EventParameter into one map logged under the event
 * name; on any exception it logs an error_parameter_logger event naming the event, exception class
 * and adapter instead.
 */
package kz.albevo.analytics.adapter

import android.app.Application
import com.appsflyer.AppsFlyerLib
import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.analytics.core.domain.model.EventParameter

class AppsFlyerAdapter(private val context: Application) : AnalyticsAdapter {

    override fun sendEvent(eventName: String, vararg parameters: EventParameter) {
        try {
            val eventData = HashMap<String, Any>()
            // On duplicate keys, a later parameter overwrites an earlier one because putAll
            // replaces existing entries.
            parameters.forEach { param ->
                eventData.putAll(param.toLinearMap())
            }
            AppsFlyerLib.getInstance().logEvent(context, eventName, eventData)
        } catch (e: Exception) {
            AppsFlyerLib.getInstance().logEvent(
                context,
                "error_parameter_logger", mapOf(
                    "event_error" to eventName,
                    "exception_error" to e.javaClass.simpleName,
                    "analytic_error" to this.javaClass.simpleName
                )
            )
        }
    }
}
