/*
 * Reports that the average-price block was shown by sending view_average_price_block, with the
 * price data wrapped in AveragePriceAnalyticsModel.
 */
package uz.avtoelon.advert.details.presentation

import uz.avtoelon.advert.details.analytics.AveragePriceAnalyticsModel
import uz.avtoelon.advert.details.presentation.model.AveragePriceComponentData

private fun AdvertContentViewModel.sendAveragePriceShowedEvent(averagePrice: AveragePriceComponentData) {
    crossPlatformAnalyticsHandler.sendEvent(
        eventName = "view_average_price_block",
        useCase = AveragePriceAnalyticsModel(averagePrice = averagePrice),
    )
}
