/*
 * Turns a serialized advert analytics string back into AdvertAnalyticsData. The text is read into
 * AdvertAnalyticsDataResponse with readValueSafely and then mapped onto the domain model.
 * greatPrice and onBazaar are renamed to isGreatPrice and isOnBazaar.
 */
package uz.avtoelon.message.data

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.objectmapper.readValueSafely
import uz.avtoelon.analytics.data.model.AdvertAnalyticsDataResponse
import uz.avtoelon.analytics.domain.AdvertAnalyticsDataDeserializer
import uz.avtoelon.analytics.domain.model.AdvertAnalyticsData

class DefaultAdvertAnalyticsDataDeserializer(private val objectMapper: ObjectMapper) : AdvertAnalyticsDataDeserializer {

    override fun deserialize(advertAnalyticsModelSerialized: String?): AdvertAnalyticsData? {
        // A null input returns null before any parsing. A null result from readValueSafely also
        // falls through to the elvis and returns null, so no partly filled model is built.
        val response = advertAnalyticsModelSerialized
            ?.let {
                objectMapper.readValueSafely(it, AdvertAnalyticsDataResponse::class.java)
            }
            ?: return null
        // Fields are copied one to one; response.searchId is the initial search id,
        // kept apart from latestSearchId.
        return AdvertAnalyticsData(
            autoCarMM = response.autoCarMM,
            advertRun = response.advertRun,
            userId = response.userId,
            carYear = response.carYear,
            updatedAt = response.updatedAt,
            photoCount = response.photoCount,
            advertPrice = response.advertPrice,
            regionAlias = response.regionAlias,
            advertId = response.advertId,
            categoryId = response.categoryId,
            isHot = response.isHot,
            isUp = response.isUp,
            initialAnalyticsSource = response.initialAnalyticsSource,
            listType = response.listType,
            searchId = response.searchId,
            messageKind = response.messageKind,
            latestSearchId = response.latestSearchId,
            latestSearchSource = response.latestSearchSource,
            isNewestAdvert = response.isNewestAdvert,
            isGreatPrice = response.greatPrice,
            isOnBazaar = response.onBazaar,
            hasDiscount = response.hasDiscount,
            categoryName = response.categoryName
        )
    }
}
