/*
 * Wraps one NewsBlockViewData as a list item. The same object is kept in the public data property
 * and stored as mItem, and the item type is set to 11.
 */
package uz.avtoelon.ui.adapter.advertlist

import uz.avtoelon.news.presentation.advertlist.model.NewsBlockViewData

/**
 * Элемент списка, содержащий блок новостей
 */
class NewsBlockListItem(
    val data: NewsBlockViewData
) : AbstractListItem<NewsBlockViewData>() {

    //---------------------------------------------------------------------------------------------
    // Initialization
    //---------------------------------------------------------------------------------------------

    init {
        mItem = data
        mItemType = 11
    }
}
