/*
 * Implements FacebookAnalyticsWrapper by turning the parameter map into a Bundle with
 * Utils.makeBundleFromMap and logging it on the injected AppEventsLogger.
 */
package kz.albevo.analytics.facebook.data

import com.facebook.appevents.AppEventsLogger
import kz.albevo.analytics.facebook.domain.FacebookAnalyticsWrapper
import kz.albevo.sdk.util.Utils

internal class DefaultFacebookAnalyticsWrapper(
    private val logger: AppEventsLogger) : FacebookAnalyticsWrapper {

    override fun sendEvent(name: String, parameters: Map<String, Any>) {
        logger.logEvent(name, Utils.makeBundleFromMap(parameters))
    }
}
