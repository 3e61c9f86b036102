package uz.avtoelon.postv3.presentation.screen.sectionlist.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R

/**
 * Adapter positions start at zero, so this marks the list's first item.
 */
private const val FIRST_ITEM_POSITION = 0

/**
 * Leaves a gap above the first row of the list, so it does not stick to the view above.
 */
class PostSearchListOffsetItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val offset = context.resources.getDimensionPixelSize(R.dimen.margin_8x)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == FIRST_ITEM_POSITION) {
            outRect.top = offset
        }
    }
}
