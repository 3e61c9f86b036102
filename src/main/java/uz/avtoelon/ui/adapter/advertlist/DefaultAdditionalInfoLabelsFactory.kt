/*
 * Turns an advert's flags into an ordered list of layout resource ids, one for each label the
 * advert should show. The two public overloads read one AdvertisementBuilder or one
 * AdvertisementV2 and reduce it to the same seven booleans. Both then call the private
 * getLabelResIds, so the rules and the order of the labels live in one place whichever model the
 * caller has.
 */
package uz.avtoelon.ui.adapter.advertlist

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import uz.avtoelon.R
import uz.avtoelon.data.AdvertisementBuilder

class DefaultAdditionalInfoLabelsFactory : AdditionalInfoLabelsFactory {
    override fun getLabelResIds(advertisementBuilder: AdvertisementBuilder): List<Int> {
        return getLabelResIds(
            isByOwner = advertisementBuilder.isByOwner,
            isOnBazaar = advertisementBuilder.isOnBazaar,
            isFromAvtosalon = advertisementBuilder.advertisement.isFromAvtosalon,
            isPro = advertisementBuilder.advertisement.isPro,
            isTorg = advertisementBuilder.advertisement.isTorg,
            hasDelivery = advertisementBuilder.hasDelivery(),
            isForOrder = advertisementBuilder.isForOrder
        )
    }

    override fun getLabelResIds(advert: AdvertisementV2): List<Int> {
        // AdvertisementV2 has no avtosalon or pro flags, so they come from type: 1 sets
        // isFromAvtosalon and 2 sets isPro. Any other type sets neither, so neither flag adds the
        // avtosalon label.
        return getLabelResIds(
            isByOwner = advert.isByOwner,
            isOnBazaar = advert.isOnBazaar,
            isFromAvtosalon = advert.type.toInt() == 1,
            isPro = advert.type.toInt() == 2,
            isTorg = advert.hasBargain,
            hasDelivery = advert.hasDelivery,
            isForOrder = advert.isOrder,
        )
    }

    private fun getLabelResIds(
        isByOwner: Boolean,
        isOnBazaar: Boolean,
        isFromAvtosalon: Boolean,
        isPro: Boolean,
        isTorg: Boolean,
        hasDelivery: Boolean,
        isForOrder: Boolean
    ): List<Int> {
        // Labels are appended in a fixed order: bazaar, owner, avtosalon, torg, delivery, order.
        // With every flag false the result is an empty list.
        val listOfLabels = mutableListOf<Int>()

        if (isOnBazaar) {
            listOfLabels.add(R.layout.layout_advert_on_bazaar_label_view)
        }

        if (isByOwner) {
            listOfLabels.add(R.layout.layout_advert_by_owner_label_view)
        }

        // Avtosalon and pro share one layout, so an advert with both flags set still gets that
        // label only once.
        if (isFromAvtosalon || isPro) {
            listOfLabels.add(R.layout.layout_item_results_advert_avtosalon_label_view)
        }

        if (isTorg) {
            listOfLabels.add(R.layout.layout_item_results_advert_torg_label_view)
        }

        if (hasDelivery) {
            listOfLabels.add(R.layout.layout_item_results_advert_delivery_label_view)
        }

        if (isForOrder) {
            listOfLabels.add(R.layout.layout_item_results_advert_order_label_view)
        }

        return listOfLabels
    }
}
