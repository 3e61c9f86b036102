/*
 * Wraps advert view data as a list item whose view type picks the new-design car layout or the
 * regular advert layout; equality and hash rest on the wrapped advertisement.
 */
package uz.avtoelon.ui.adapter.advertlist

import kz.albevo.sdk.api.models.Advertisement

import uz.avtoelon.advertlist.presentation.AdvertListItemViewData

class AdvertListItem(
    advertListItemData: AdvertListItemViewData,
    isNewDesignAutoCarsListEnabled: Boolean
) : AbstractListItem<AdvertListItemViewData>() {

    init {
        mItem = advertListItemData
        // 7: new design auto cars item, 6: regular advert item
        mItemType = when {
            isNewDesignAutoCarsListEnabled &&
                    isAutoCarCategory(advertListItemData) -> 7
            else -> 6
        }
    }

    override fun equals(other: Any?): Boolean {
        if (super.equals(other)) return true
        if (other is AdvertListItem) {
            val nullableAdvertisement: Advertisement? = other.content.advertisementBuilder.advertisement
            val itemAdvertisement: Advertisement? = mItem.advertisementBuilder.advertisement
            // Two null advertisements also count as equal here.
            if (itemAdvertisement == nullableAdvertisement) {
                return true
            }
        } else {
            return false
        }
        return false
    }

    /**
     * Hashes the same advertisement that equals compares, so equal items share a hash.
     */
    override fun hashCode(): Int {
        return mItem.advertisementBuilder.advertisement.hashCode()
    }

    // category 2 is passenger cars
    private fun isAutoCarCategory(advertListItemData: AdvertListItemViewData) =
        advertListItemData.advertisementBuilder.advertisement.category == 2L
}
