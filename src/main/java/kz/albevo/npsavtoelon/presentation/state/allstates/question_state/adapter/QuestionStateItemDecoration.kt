/*
 * Decorates the question list by drawing a divider under each multi-choice answer row. It can also
 * add bottom space after the last row when that row is such an answer. Drawing and offsets both
 * find answer rows by asking the adapter for the view type at a child's position.
 */
package kz.albevo.npsavtoelon.presentation.state.allstates.question_state.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.kolesadesign.R
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.VIEW_TYPE_ANSWER_MULTI_CHOICE

/**
 * shouldAddBottomPadding controls only the extra space under the last answer; dividers are drawn
 * either way.
 */
class QuestionStateItemDecoration(private val context: Context, private val shouldAddBottomPadding: Boolean = true) : RecyclerView.ItemDecoration() {

    private val dividerDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.list_divider)

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // If the divider drawable could not be resolved, no dividers are drawn.
        val divider = dividerDrawable ?: return

        val dividerLeftMargin = parent.paddingLeft
        // The divider spans the list's width inside its horizontal padding. For example, width
        // 1080 with 48 px padding on each side gives x from 48 to 1032.
        val dividerRightMargin = parent.width - parent.paddingRight

        for (view in parent.children) {
            // select only children with the answer view type
            if (!isAnswerViewType(parent, parent.getChildAdapterPosition(view))) continue

            val params = view.layoutParams as RecyclerView.LayoutParams

            // The top sits just below the row and its bottom margin, and it follows translationY
            // so dividers move with animating rows. For example, bottom 300, margin 8 and
            // translation 0 give a top of 308.
            val dividerTopMargin = view.bottom + params.bottomMargin + view.translationY.toInt()
            val dividerBottomMargin = dividerTopMargin + divider.intrinsicHeight
            divider.setBounds(dividerLeftMargin, dividerTopMargin, dividerRightMargin, dividerBottomMargin)
            divider.draw(canvas)
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter, itemCount falls back to Int.MIN_VALUE, and subtracting 1 overflows to
        // Int.MAX_VALUE. No child has that position, so isLast is false.
        val isLast = position == (parent.adapter?.itemCount ?: Int.MIN_VALUE) - 1
        val isAnswerViewType = isAnswerViewType(parent, position)
        if (isLast && isAnswerViewType && shouldAddBottomPadding) { // add bottom padding below the last item when it is an answer
            outRect.bottom =
                context.resources.getDimensionPixelSize(kz.albevo.npsavtoelon.R.dimen.nps_question_content_padding_bottom)
        }
    }

    private fun isAnswerViewType(recyclerView: RecyclerView, position: Int): Boolean {
        // Any Throwable from the adapter lookup is treated as a non-answer row, as is a missing
        // adapter, since null never equals the answer view type.
        val adapterItemViewType = try {
            recyclerView.adapter?.getItemViewType(position)
        } catch (e: Throwable) {
            null
        }
        return adapterItemViewType == VIEW_TYPE_ANSWER_MULTI_CHOICE
    }
}
