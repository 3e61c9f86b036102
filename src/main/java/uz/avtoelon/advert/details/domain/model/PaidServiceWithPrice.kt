/*
 * Pairs a paid service with its price, held as an integer.
 */
package uz.avtoelon.advert.details.domain.model

import uz.avtoelon.model.PaidService

data class PaidServiceWithPrice(
    val service: PaidService,
    val price: Int,
)
