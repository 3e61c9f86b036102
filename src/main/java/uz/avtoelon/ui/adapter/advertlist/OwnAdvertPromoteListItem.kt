/*
 * Wraps OwnAdvertPromote data as a list item tagged with type 9.
 */
package uz.avtoelon.ui.adapter.advertlist

import uz.avtoelon.searchresults.domain.model.OwnAdvertPromote

class OwnAdvertPromoteListItem(data: OwnAdvertPromote) : AbstractListItem<OwnAdvertPromote>() {
    init {
        mItem = data
        mItemType = 9
    }
}
