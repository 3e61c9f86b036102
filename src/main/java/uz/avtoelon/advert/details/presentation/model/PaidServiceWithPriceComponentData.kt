/*
 * Wraps one optional PaidServiceWithPrice, which defaults to null when omitted.
 */
package uz.avtoelon.advert.details.presentation.model

import uz.avtoelon.advert.details.domain.model.PaidServiceWithPrice

data class PaidServiceWithPriceComponentData(
    val paidServiceWithPrice: PaidServiceWithPrice? = null
)
