/*
 * Contract for turning numeric hint ranges into displayable price range items.
 */
package uz.avtoelon.postv3.domain.pricehints

import uz.avtoelon.postv3.domain.model.PostPriceHintRange
import uz.avtoelon.postv3.domain.model.PostPriceRange

fun interface PriceHintsFormatter {
    fun format(priceHintRange: PostPriceHintRange): PostPriceRange
}
