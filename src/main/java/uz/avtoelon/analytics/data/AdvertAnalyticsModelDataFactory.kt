/*
 * Builds the AdvertAnalyticsData record for one advertisement. It combines values decoded from the
 * advert's data map, fields read from the advert and its AdvertisementBuilder wrapper, and the
 * screen context carried in AdvertDetailsAnalyticsData. The brand/model text and the run value go
 * through ParameterValueDataSource, which fetches the parameter definition and decodes the stored
 * keys into display text.
 */
package uz.avtoelon.analytics.data

import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.AppSettings
import uz.avtoelon.advert.details.analytics.model.AdvertDetailsAnalyticsData
import uz.avtoelon.analytics.domain.model.AdvertAnalyticsData
import uz.avtoelon.data.AdvertisementBuilder

class AdvertAnalyticsModelDataFactory(
    private val parameterValueDataSource: ParameterValueDataSource,
    private val parameterDataSource: CategoryParameterDataSource
) {

    fun createAnalyticsModelData(
        advert: Advertisement,
        analyticsData: AdvertDetailsAnalyticsData
    ): AdvertAnalyticsData {
        val builder = AdvertisementBuilder.newInstance(advert)
        val dataMap = advert.data
        // Decoded parts are joined with a comma and trimmed. An empty result, from a missing
        // definition or no stored keys, falls back to the mark and model read through the builder.
        var carBrandModel =
            parameterValueDataSource.getValue("auto.car.mm", dataMap, SEPARATOR)

        if (carBrandModel.isEmpty()) {
            carBrandModel = builder.getMarkFromAdvertisementV2() + SEPARATOR +
                    builder.getModelFromAdvertisementV2()
        }

        val runParameter =
            this.parameterDataSource.getParameter("auto.run")
        // Null when the auto.run definition is not found; otherwise its decoded parts are
        // concatenated with no separator.
        val run = runParameter?.let {
            this.parameterValueDataSource.getValue(runParameter, runParameter.name, dataMap)
        }

        val advertId = advert.id
        val category = advert.category
        val updatedAt = advert.updatedAt
        val photoCount = advert.photos?.size ?: 0
        val price = advert.getPrice(AppSettings.getDefaultCurrency())
        val regionName = builder.getRegionAlias() ?: ""
        // Both flags test only whether hot or up is set, whatever value it holds.
        val isVip = advert.hot != null
        val isTop = advert.up != null
        val userId = dataMap[USER_ID_KEY]?.toString()
        val yearOfCreation = builder.getYear()

        return AdvertAnalyticsData(
            carBrandModel,
            run,
            userId,
            yearOfCreation,
            updatedAt,
            photoCount,
            price,
            regionName,
            advertId,
            category,
            isVip,
            isTop,
            analyticsData.initialAnalyticsSource,
            analyticsData.listType,
            analyticsData.searchId,
            analyticsData.messageKind,
            analyticsData.latestSearchId,
            analyticsData.latestSearchSource,
            analyticsData.isNewestAdvert,
            mapNullableBooleanToStringValue(advert.isGreatPrice),
            mapNullableBooleanToStringValue(advert.isOnBazaar),
            mapNullableBooleanToStringValue(advert.hasDiscount),
            analyticsData.categoryName
        )
    }

    /**
     * Maps true to 1, false to 0, and an absent value to null.
     */
    private fun mapNullableBooleanToStringValue(value: Boolean?): Int? {
        return when (value) {
            true -> 1
            false -> 0
            else -> null
        }
    }
}

private const val SEPARATOR = ","

private const val USER_ID_KEY = "user_id"
