package uz.avtoelon.cabinet.presentation.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter index of the first item.
 */
private const val FIRST_ELEMENT_POSITION = 0

/**
 * Leaves [spacing] pixels below every advert card, and above the first one, so the cards and their
 * shadows do not touch.
 */
internal class UserAdvertsItemDecoration(
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == FIRST_ELEMENT_POSITION) outRect.top = spacing
        outRect.bottom = spacing
    }
}
