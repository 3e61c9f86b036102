@file:JvmName("AdvertsItemDecorationHeaderDecoratorKt")

package uz.avtoelon.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Zero-based index 1, meaning the second entry.
 */
private const val POST_HEADER_INDEX = 1

/**
 * Spacing of an advert grid that starts with a header row: the header gets no gaps, and the
 * adverts after it are spaced by the wrapped component with their left column shifted past it.
 */
class AdvertsItemDecorationHeaderDecorator(
    private val component: AdvertsItemDecorationComponent
) : AdvertsItemDecorationComponent() {

    override val spacing: Int
        get() = component.spacing

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildLayoutPosition(view)
        if (position < POST_HEADER_INDEX) {
            outRect.setEmpty()
            return
        }
        component.setExpectedLeftSpanIndex(getExpectedLeftSpanIndex(position, getSpanCount(parent)))
        component.getItemOffsets(outRect, view, parent, state)
    }

    /**
     * The first advert after the header starts a row, so its span is the left column.
     */
    override fun getExpectedLeftSpanIndex(index: Int, spanCount: Int): Int = POST_HEADER_INDEX % spanCount
}
