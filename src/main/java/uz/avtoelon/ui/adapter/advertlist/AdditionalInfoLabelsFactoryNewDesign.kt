/*
 * Builds the ordered list of label layouts shown on an advert card in the new list design. Both
 * public overloads reduce their advert source to six flags and delegate to the private builder, so
 * both paths yield the same labels for the same flags.
 */
package uz.avtoelon.ui.adapter.advertlist

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2

import uz.avtoelon.R
import uz.avtoelon.data.AdvertisementBuilder

class AdditionalInfoLabelsFactoryNewDesign : AdditionalInfoLabelsFactory {

    override fun getLabelResIds(advertisementBuilder: AdvertisementBuilder): List<Int> {
        return getLabelResIds(
            advertisementBuilder.isByOwner,
            advertisementBuilder.isOnBazaar,
            advertisementBuilder.advertisement.isFromAvtosalon,
            advertisementBuilder.advertisement.isPro,
            advertisementBuilder.hasDelivery(),
            advertisementBuilder.isForOrder()
        )
    }

    /**
     * Avtosalon and professional seller feed one shared label below, so type 1 or 2 gives that
     * label and any other type gives neither.
     */
    override fun getLabelResIds(advert: AdvertisementV2): List<Int> {
        return getLabelResIds(
            advert.isByOwner,
            advert.isOnBazaar,
            // type 1: avtosalon, type 2: professional seller
            advert.type.toInt() == 1,
            advert.type.toInt() == 2,
            advert.hasDelivery,
            advert.isOrder
        )
    }

    /**
     * The order of the checks sets display order: bazaar, owner, avtosalon or pro, delivery,
     * order. With only isByOwner and hasDelivery true the result is [by-owner label, delivery
     * label]; with every flag false it is empty.
     */
    private fun getLabelResIds(
        isByOwner: Boolean,
        isOnBazaar: Boolean,
        isFromAvtosalon: Boolean,
        isPro: Boolean,
        hasDelivery: Boolean,
        isForOrder: Boolean
    ): List<Int> {
        return mutableListOf<Int>().apply {
            if (isOnBazaar) {
                add(R.layout.layout_advert_on_bazaar_label_view)
            }
            if (isByOwner) {
                add(R.layout.layout_advert_by_owner_label_view)
            }
            // One label covers either flag, so an advert that is both avtosalon and pro still gets
            // a single label.
            if (isFromAvtosalon || isPro) {
                add(R.layout.layout_item_results_advert_avtosalon_label_view)
            }
            if (hasDelivery) {
                add(R.layout.layout_item_results_advert_delivery_label_view)
            }
            if (isForOrder) {
                add(R.layout.layout_item_results_advert_order_label_view)
            }
        }
    }
}
