/*
 * Spaces message components vertically in a RecyclerView by writing top and bottom margins
 * straight into each child's layout params, leaving outRect as the base class sets it. For each
 * item it builds a fresh MessageGroupUtils from the adapter position and the shared component
 * list. It then applies the first, last or middle rule and converts the dp result to pixels. The
 * list is indexed by adapter position, so it must line up with the adapter's items.
 */
package kz.albevo.message.conversation.presentation.adapter.decoration

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kz.albevo.message.domain.model.component.MessageComponent

class MessageMarginItemDecoration(
    private val componentItems: List<MessageComponent>
) : RecyclerView.ItemDecoration() {

    /**
     * Replaced on every getItemOffsets call; the set helpers read it, so they only work after that
     * assignment.
     */
    private lateinit var messageGroupUtils: MessageGroupUtils

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemPosition = parent.getChildAdapterPosition(view)
        val isStartGroup = itemPosition == 0
        // A single item is both first and last, so its top margin is set twice, with the last-item
        // value winning, and it also gets a bottom margin.
        val isEndGroup = itemPosition == state.itemCount - 1
        val isMiddleGroup = !isStartGroup && !isEndGroup
        messageGroupUtils = MessageGroupUtils(itemPosition, componentItems)

        if (isStartGroup) setFirstItemTopPadding(view)
        if (isEndGroup) setLastItemPadding(view)
        if (isMiddleGroup) setItemTopPadding(view)
    }

    private fun setFirstItemTopPadding(view: View) {
        val marginTop = messageGroupUtils.getFirstItemTopPadding()

        setTopMargin(view, convertDpToPx(marginTop, view))
    }

    private fun setLastItemPadding(view: View) {
        val marginTop = messageGroupUtils.getLastItemTopPadding()
        val marginBottom = messageGroupUtils.getLastItemBottomPadding()

        setTopMargin(view, convertDpToPx(marginTop, view))
        setBottomMargin(view, convertDpToPx(marginBottom, view))
    }

    private fun setItemTopPadding(view: View) {
        val marginTop = messageGroupUtils.getMiddleItemTopPadding()

        setTopMargin(view, convertDpToPx(marginTop, view))
    }

    private fun setTopMargin(view: View, margin: Int) {
        // Throws ClassCastException if the child's layout params are not margin params.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = margin
    }

    private fun setBottomMargin(view: View, margin: Int) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = margin
    }

    private fun convertDpToPx(sizeInDp: Int, view: View): Int {
        // Integer arithmetic truncates: 8 dp at densityDpi 480 gives 8*480/160 = 24 px, and 2 dp
        // at 240 gives 3 px.
        val scale = view.resources.displayMetrics.densityDpi
        return (sizeInDp * scale / DisplayMetrics.DENSITY_DEFAULT)
    }
}
