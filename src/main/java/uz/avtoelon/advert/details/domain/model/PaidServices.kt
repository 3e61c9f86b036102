/*
 * Holds a price-ordered list of services plus a map giving each service's price.
 */
package uz.avtoelon.advert.details.domain.model

import uz.avtoelon.model.TorvilioService
import uz.avtoelon.model.Price

data class PaidServices(
    val sortedServicesByPrice: List<TorvilioService>,
    val servicePriceMap: Map<TorvilioService, Price>
)
