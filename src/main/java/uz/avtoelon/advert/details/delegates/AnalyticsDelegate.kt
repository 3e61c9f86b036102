/*
 * Declares a contract for sending one named analytics event about an advert, with an optional
 * source parameter.
 */
package uz.avtoelon.advert.details.delegates

import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.analytics.domain.AvtoelonAdvertAnalyticsModel

interface AnalyticsDelegate {

    fun sendEvent(
        eventName: String,
        sourceEventParameter: EventParameter?,
        advertAnalyticsModel: AvtoelonAdvertAnalyticsModel
    )
}
