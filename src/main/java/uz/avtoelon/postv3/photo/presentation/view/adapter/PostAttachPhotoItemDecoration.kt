/*
 * Gives each photo cell in the attach-photo list an equal margin on all four sides.
 */
package uz.avtoelon.postv3.photo.presentation.view.adapter

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R

/**
 * Leaves the same gap around every photo of the list.
 */
class PostAttachPhotoItemDecoration(resources: Resources) : RecyclerView.ItemDecoration() {

    /**
     * Read once, in pixels, when the decoration is created.
     */
    private val offset = resources.getDimensionPixelSize(R.dimen.margin_4x)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Neighbouring cells each add their own offset, so the gap between two photos is twice the
        // outer edge gap.
        outRect.set(offset, offset, offset, offset)
    }
}
