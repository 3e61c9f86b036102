/*
 * Wraps a TitleData as a list item, storing it in mItem and tagging it with item type 4.
 */
package uz.avtoelon.ui.adapter.advertlist

import uz.avtoelon.searchresults.presentation.model.TitleData

/**
 * Элемент-заголовок в списке результатов поиска
 */
class TitleListItem(content: TitleData) :
    AbstractListItem<TitleData>() {

    init {
        mItem = content
        mItemType = 4
    }
}
