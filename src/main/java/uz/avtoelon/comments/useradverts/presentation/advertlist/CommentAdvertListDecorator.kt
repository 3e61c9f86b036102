package uz.avtoelon.comments.useradverts.presentation.advertlist

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R

/**
 * Leaves a gap below every advert row of the comment advert picker, so the rows do not touch.
 */
class CommentAdvertListDecorator : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = view.resources.getDimensionPixelSize(R.dimen.margin_4x)
    }
}
