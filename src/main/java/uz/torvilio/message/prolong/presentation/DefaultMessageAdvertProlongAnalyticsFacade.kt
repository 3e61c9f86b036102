/*
 * Forwards prolong-related analytics events to the cross-platform handler. It wraps the advert id
 * in a package-service model tagged with this feature's fixed screen and message type.
 */
package uz.torvilio.message.prolong.presentation

import org.koin.core.component.KoinComponent
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.useradverts.analytics.PackageServiceAnalyticsModel

class DefaultMessageAdvertProlongAnalyticsFacade(
    private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler
) : MessageAdvertProlongAnalyticsFacade, KoinComponent {

    override fun sendEvent(eventName: String, advertId: Long, totalPayment: Long?) {
        crossPlatformAnalyticsHandler.sendEvent(
            eventName,
            PackageServiceAnalyticsModel
                .newBuilder()
                .setAdvertId(advertId)
                .setScreen(ANALYTICS_SCREEN)
                .setMessageType(ANALYTICS_MESSAGE_TYPE_SINGLE)
                .apply { totalPayment?.let(::setTotal) }
                .build()
        )
    }
}
