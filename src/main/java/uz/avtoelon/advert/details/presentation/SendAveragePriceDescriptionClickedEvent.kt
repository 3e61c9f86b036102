/*
 * Reports a click on the average-price description as the view_average_price_estimation analytics
 * event, with the price data wrapped in AveragePriceAnalyticsModel.
 */
package uz.avtoelon.advert.details.presentation

import uz.avtoelon.advert.details.analytics.AveragePriceAnalyticsModel
import uz.avtoelon.advert.details.presentation.model.AveragePriceComponentData

private fun AdvertContentViewModel.sendAveragePriceDescriptionClickedEvent(averagePrice: AveragePriceComponentData) {
    crossPlatformAnalyticsHandler.sendEvent(
        eventName = "view_average_price_estimation",
        useCase = AveragePriceAnalyticsModel(averagePrice = averagePrice),
    )
}
