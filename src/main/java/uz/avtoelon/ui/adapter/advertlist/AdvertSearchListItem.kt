/*
 * Wraps an advert search result for the list adapter. View type 10 is chosen only when the
 * new-design flag is on and the advert's category is 2; every other case gets type 9. Equality and
 * the hash code come from the wrapped advertisement alone, so two items with equal advertisements
 * match even if their other view data or view type differ.
 */
package uz.avtoelon.ui.adapter.advertlist

import uz.avtoelon.advertlist.presentation.AdvertSearchListItemViewData

class AdvertSearchListItem(
    advertListItemData: AdvertSearchListItemViewData,
    isNewDesignAutoCarsListEnabled: Boolean
) : AbstractListItem<AdvertSearchListItemViewData>() {

    init {
        mItem = advertListItemData

        // 10: new design item for auto cars, 9: regular search list item
        mItemType = if (isNewDesignAutoCarsListEnabled && isAutoCarCategory(advertListItemData)) {
            10
        } else {
            9
        }
    }

    override fun equals(other: Any?): Boolean {
        return when {
            super.equals(other) -> true
            other !is AdvertSearchListItem -> false
            else -> {
                // The advertisement is read through the other item's content on one side and
                // through mItem on the other, so only advertisements are compared.
                val otherAdvertisement = other.content.advertisementBuilder.advertisement
                val currentAdvertisement = mItem.advertisementBuilder.advertisement

                currentAdvertisement == otherAdvertisement
            }
        }
    }

    override fun hashCode(): Int {
        val advertisement = mItem.advertisementBuilder.advertisement
        return advertisement.hashCode()
    }

    /**
     * Category id 2 is the only one treated as auto cars here.
     */
    private fun isAutoCarCategory(advertListItemData: AdvertSearchListItemViewData): Boolean {
        return advertListItemData.advertisementBuilder.advertisement.category == 2L
    }
}
