package uz.torvilio.advert.details.domain.model

import uz.torvilio.model.TorvilioService
import uz.torvilio.model.Price

/**
 * Nothing here keeps the list and the map keys in step, so build both together.
 */
data class PaidServices(
    val sortedServicesByPrice: List<TorvilioService>,
    val servicePriceMap: Map<TorvilioService, Price>
)
