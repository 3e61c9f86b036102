/*
 * Contract for turning an edited price into per-currency price hint ranges.
 */
package uz.avtoelon.postv3.domain.pricehints

import uz.avtoelon.postv3.domain.model.PostPriceHintRange

fun interface PriceHintsCreator {
    fun calculate(editedPrice: Long): PostPriceHintRange
}
