/*
 * Builds the flat AdvertAnalyticsData record for one advertisement. Most fields come straight from
 * the advert and its data map, while the car model and run parameters are decoded into readable
 * text through ParameterValueDataSource. Parameter definitions are fetched through the data
 * sources on every call.
 */
package uz.torvilio.analytics.data

import kz.albevo.sdk.api.models.Advertisement
import uz.torvilio.AppSettings
import uz.torvilio.analytics.domain.model.AdvertAnalyticsData
import uz.torvilio.data.AdvertisementBuilder

class AdvertAnalyticsModelDataFactory(
    private val parameterValueDataSource: ParameterValueDataSource,
    private val parameterDataSource: CategoryParameterDataSource
) {

    fun createAnalyticsModelData(
        advert: Advertisement,
        initialAnalyticsSource: String? = null,
        listType: String? = null
    ): AdvertAnalyticsData {
        val builder = AdvertisementBuilder.newInstance(advert)
        val advertData = advert.data
        val carModelParamIdName = "auto.car.mm"
        // Several decoded car model values are joined with a comma.
        val carModel = parameterValueDataSource.getValue(carModelParamIdName, advertData, SEPARATOR)

        val runParamIdName = "auto.run"
        var runParam = parameterDataSource.getParameter(runParamIdName)
        // Without a run parameter definition carRun stays null; with one, its decoded values are
        // concatenated with no separator.
        var carRun: String? = if (runParam != null) {
            parameterValueDataSource.getValue(runParam, runParam.name, advertData)
        } else {
            null
        }

        // Missing photos count as 0 and a missing region alias as an empty string; the highlight
        // and raise flags are true whenever hot or up is present.
        return AdvertAnalyticsData(
            advertId = advert.id,
            categoryId = advert.category,
            carModel = carModel,
            carRun = carRun,
            ownerId = advertData[USER_ID_KEY]?.toString(),
            carYear = advertData[CAR_YEAR_KEY]?.toString(),
            updatedAt = advert.updatedAt,
            photosCount = advert.photos?.size ?: 0,
            carPrice = advert.getPrice(AppSettings.getDefaultCurrency()),
            region = builder.regionAlias ?: "",
            colorId = advert.color,
            isHighlighted = advert.hot != null,
            isRaised = advert.up != null,
            isTurbo = builder.isTurbo,
            isFast = builder.isFast,
            initialAnalyticsSource = initialAnalyticsSource,
            advertiseScreenName = listType)
    }
}
