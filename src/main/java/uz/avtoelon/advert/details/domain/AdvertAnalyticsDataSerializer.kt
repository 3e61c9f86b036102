/*
 * Declares a contract for turning AdvertAnalyticsData into a single String.
 */
package uz.avtoelon.advert.details.domain

import uz.avtoelon.analytics.domain.model.AdvertAnalyticsData

/**
 * Serializer for AdvertAnalyticsData
 */
interface AdvertAnalyticsDataSerializer {
    fun serialize(advertAnalyticsData: AdvertAnalyticsData): String
}
