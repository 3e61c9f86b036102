/*
 * Adds the car-specific parameters (run, brand, model, used state) to the base advert parameter
 * set, reading each one from the advert model.
 */
package uz.avtoelon.analytics.domain

import kz.albevo.analytics.core.BaseAdvertEventParameterFactory
import kz.albevo.analytics.core.domain.model.EventParameter

private const val ADVERT_RUN = "advert_run"
private const val ADVERT_BRAND = "advert_brand"
private const val ADVERT_MODEL = "advert_model"

class AvtoelonAdvertEventParameterFactory : BaseAdvertEventParameterFactory<AvtoelonAdvertAnalyticsModel>() {

    override suspend fun getAdvertSpecificParameters(advert: AvtoelonAdvertAnalyticsModel): List<EventParameter> {
        // Values are fetched in this order, and any entry for which createParameterOrNull returns
        // null is dropped, so the list may be empty.
        return listOfNotNull(
            createParameterOrNull(ADVERT_RUN, advert.getAdvertRun()),
            createParameterOrNull(ADVERT_BRAND, advert.getAdvertBrand()),
            createParameterOrNull(ADVERT_MODEL, advert.getAdvertModel()),
            createParameterOrNull("advert_used", advert.carState)
        )
    }
}
