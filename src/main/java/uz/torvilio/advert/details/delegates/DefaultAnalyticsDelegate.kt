/*
 * Sends advert details analytics events without blocking the caller. Each call wraps the source
 * parameter and advert model in one event model and passes it to the cross-platform handler on the
 * injected coroutine context, which defaults to the IO dispatcher.
 */
package uz.torvilio.advert.details.delegates

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.torvilio.analytics.domain.AdvertDetailsEventAnalyticsModel
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.analytics.domain.TorvilioAdvertAnalyticsModel

class DefaultAnalyticsDelegate(
    private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : AnalyticsDelegate {

    override fun sendEvent(
        eventName: String,
        sourceEventParameter: EventParameter?,
        advertAnalyticsModel: TorvilioAdvertAnalyticsModel
    ) {
        // GlobalScope means the launched send is not tied to any caller lifecycle, so sendEvent
        // returns at once and closing a screen does not cancel the send.
        GlobalScope.launch(ioContext) {
            val model = AdvertDetailsEventAnalyticsModel(
                sourceEventParameter = sourceEventParameter,
                advert = advertAnalyticsModel
            )
            crossPlatformAnalyticsHandler.sendEvent(eventName = eventName, eventModel = model)
        }
    }

}
