@file:JvmName("MarginSimilarAdvertItemDecorationKt")

package uz.avtoelon.advert.details.presentation.pro

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter positions start at zero.
 */
private const val FIRST_POSITION = 0

private const val ZERO_MARGIN = 0

/**
 * Spacing of the similar adverts row: the first card is indented by the container margin, and
 * every card keeps that margin after it.
 */
class MarginSimilarAdvertItemDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val isFirst = parent.getChildAdapterPosition(view) == FIRST_POSITION
        outRect.set(if (isFirst) margin else ZERO_MARGIN, ZERO_MARGIN, margin, ZERO_MARGIN)
    }
}
