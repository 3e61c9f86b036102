/*
 * Span-size lookup that gives every position one span, whatever the position, so each advert
 * occupies a single grid cell.
 */
package uz.torvilio.ui.widget

import androidx.recyclerview.widget.GridLayoutManager

class BaseAdvertisementSpansizeLookup(private val view: AdvertisementListViewContract.View) :
    GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return DEFAULT_SPAN_SIZE
    }

}
