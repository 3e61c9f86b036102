/*
 * Wraps save-search banner data as a list item of type 8.
 */
package uz.avtoelon.ui.adapter.advertlist

import uz.avtoelon.advertlist.presentation.model.SaveSearchBannerViewData

class SaveSearchBannerListItem(val data: SaveSearchBannerViewData) :
    AbstractListItem<SaveSearchBannerViewData>() {
    init {
        mItem = data
        mItemType = 8
    }
}
