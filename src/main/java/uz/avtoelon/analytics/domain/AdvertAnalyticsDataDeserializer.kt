/*
 * Contract for rebuilding AdvertAnalyticsData from an optional serialized string, allowing a null
 * result.
 */
package uz.avtoelon.analytics.domain

import uz.avtoelon.analytics.domain.model.AdvertAnalyticsData

interface AdvertAnalyticsDataDeserializer {

    fun deserialize(advertAnalyticsModelSerialized: String?): AdvertAnalyticsData?

}
