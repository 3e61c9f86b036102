/*
 * Converts domain analytics data into a JSON string. It copies each field into the response model
 * and then writes that model with Jackson. A null result from the write becomes an empty string,
 * so callers never receive null.
 */
package uz.avtoelon.advert.details.data

import com.fasterxml.jackson.databind.ObjectMapper

import kz.albevo.sdk.util.objectmapper.writeValueAsStringSafely

import uz.avtoelon.advert.details.domain.AdvertAnalyticsDataSerializer
import uz.avtoelon.analytics.data.model.AdvertAnalyticsDataResponse
import uz.avtoelon.analytics.domain.model.AdvertAnalyticsData

class DefaultAdvertAnalyticsDataSerializer(private val objectMapper: ObjectMapper) : AdvertAnalyticsDataSerializer {
    /**
     * Arguments are positional and must follow the AdvertAnalyticsDataResponse constructor order.
     * Swapping two neighbours of the same type, such as isHot and isUp, would still compile but
     * would write each value under the other's key.
     */
    override fun serialize(advertAnalyticsData: AdvertAnalyticsData): String = objectMapper.writeValueAsStringSafely(
        AdvertAnalyticsDataResponse(
            advertAnalyticsData.autoCarMM,
            advertAnalyticsData.advertRun,
            advertAnalyticsData.userId,
            advertAnalyticsData.carYear,
            advertAnalyticsData.updatedAt,
            advertAnalyticsData.photoCount,
            advertAnalyticsData.advertPrice,
            advertAnalyticsData.regionAlias,
            advertAnalyticsData.advertId,
            advertAnalyticsData.categoryId,
            advertAnalyticsData.isHot,
            advertAnalyticsData.isUp,
            advertAnalyticsData.initialAnalyticsSource,
            advertAnalyticsData.listType,
            advertAnalyticsData.searchId,
            advertAnalyticsData.messageKind,
            advertAnalyticsData.latestSearchId,
            advertAnalyticsData.latestSearchSource,
            advertAnalyticsData.isNewestAdvert,
            advertAnalyticsData.isGreatPrice,
            advertAnalyticsData.isOnBazaar,
            advertAnalyticsData.hasDiscount,
            advertAnalyticsData.categoryName,
        )
    ).orEmpty()
}
