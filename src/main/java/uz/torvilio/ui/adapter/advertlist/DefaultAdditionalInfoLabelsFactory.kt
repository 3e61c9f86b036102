/*
 * Builds the label layouts in a fixed order: dealer (salon or pro), torg, delivery, order. Each
 * flag adds at most one entry. For example, a pro advert with delivery yields the dealer and
 * delivery layouts, and an advert with no flags gives an empty list.
 */
package uz.torvilio.ui.adapter.advertlist

import uz.torvilio.R
import uz.torvilio.data.AdvertisementBuilder

class DefaultAdditionalInfoLabelsFactory : AdditionalInfoLabelsFactory {
    override fun getLabelResIds(advertisementBuilder: AdvertisementBuilder): List<Int> {
        val result: MutableList<Int> = mutableListOf()

        if (advertisementBuilder.advertisement.isFromAvtosalon || advertisementBuilder.advertisement.isPro)
            result.add(R.layout.layout_item_results_advert_avtosalon_label_view)
        if (advertisementBuilder.advertisement.isTorg)
            result.add(R.layout.layout_item_results_advert_torg_label_view)
        if (advertisementBuilder.hasDelivery())
            result.add(R.layout.layout_item_results_advert_delivery_label_view)
        if (advertisementBuilder.isForOrder())
            result.add(R.layout.layout_item_results_advert_order_label_view)

        return result
    }
}
