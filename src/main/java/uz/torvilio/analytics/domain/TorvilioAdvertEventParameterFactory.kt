/*
 * Supplies app-specific advert parameters to BaseAdvertEventParameterFactory for models that
 * implement TorvilioAdvertAnalyticsModel.
 */
package uz.torvilio.analytics.domain

import kz.albevo.analytics.core.BaseAdvertEventParameterFactory
import kz.albevo.analytics.core.domain.model.EventParameter

private const val ADVERT_RUN = "advert_run"
private const val ADVERT_BRAND = "advert_brand"
private const val ADVERT_MODEL = "advert_model"

class TorvilioAdvertEventParameterFactory : BaseAdvertEventParameterFactory<TorvilioAdvertAnalyticsModel>() {

    /**
     * The three suspend getters are awaited one after another. listOfNotNull drops each null that
     * createParameterOrNull returns, so the result holds zero to four parameters. carState is sent
     * under the advert_used key, which has no named constant.
     */
    override suspend fun getAdvertSpecificParameters(advert: TorvilioAdvertAnalyticsModel): List<EventParameter> {
        return listOfNotNull(
            createParameterOrNull(ADVERT_RUN, advert.getAdvertRun()),
            createParameterOrNull(ADVERT_BRAND, advert.getAdvertBrand()),
            createParameterOrNull(ADVERT_MODEL, advert.getAdvertModel()),
            createParameterOrNull("advert_used", advert.carState)
        )
    }
}
