package uz.avtoelon.ui.widget

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Base span size lookup for base advertisement items.
 */
class BaseAdvertisementSpansizeLookup(
    private val view: AdvertisementListViewContract.View
) : GridLayoutManager.SpanSizeLookup() {

    /**
     * Every item takes one span, whatever the position.
     */
    override fun getSpanSize(position: Int): Int {
        return 1
    }
}
