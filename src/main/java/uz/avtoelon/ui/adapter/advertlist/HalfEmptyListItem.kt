/*
 * A list item with no payload; its init only sets item type 10.
 */
package uz.avtoelon.ui.adapter.advertlist

class HalfEmptyListItem : AbstractListItem<Any>() {

    //---------------------------------------------------------------------------------------------
    // Initialization
    //---------------------------------------------------------------------------------------------

    init {
        // Item type 10 is the only value this class sets.
        mItemType = 10
    }
}
