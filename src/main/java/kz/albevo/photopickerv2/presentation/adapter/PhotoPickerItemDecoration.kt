package kz.albevo.photopickerv2.presentation.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces grid items: neighbours stand [horizontalOffset] apart in a row and [verticalOffset]
 * apart between rows (pixels).
 */
class PhotoPickerItemDecoration(
    private val horizontalOffset: Int,
    private val verticalOffset: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontalOffset / 2, verticalOffset / 2, horizontalOffset / 2, verticalOffset / 2)
    }
}
