/*
 * Adapts average price component data into analytics parameters, built when getParameters is
 * called. It sends the advert id under ADVERT_ID and the string form of the price segment under
 * RESULT.
 */
package uz.avtoelon.advert.details.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.advert.details.presentation.model.AveragePriceComponentData

class AveragePriceAnalyticsModel(val averagePrice: AveragePriceComponentData) : AnalyticsModel {
    override suspend fun getParameters() = listOf(
        EventParameter(ADVERT_ID, averagePrice.advertId.toString()),
        EventParameter(RESULT, averagePrice.segment.toString())
    )
}
