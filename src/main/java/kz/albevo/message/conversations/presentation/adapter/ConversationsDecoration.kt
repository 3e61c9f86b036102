/*
 * Draws a divider drawable beneath each visible row except the last one on screen. It spans from a
 * left inset taken from a dimension resource to the parent's inner right edge. It draws in
 * onDrawOver and reserves no item offsets, so the divider paints over row content rather than into
 * added space.
 */
package kz.albevo.message.conversations.presentation.adapter

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.message.R

internal class ConversationsDecoration(
    context: Context
) : RecyclerView.ItemDecoration() {

    private val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.layout_conversations_adapter_divider)
    private val left = context.resources.getDimension(R.dimen.conversations_divider_margin_left).toInt()

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A missing drawable resource turns the decoration into a no-op instead of failing.
        if (dividerDrawable == null) return

        val right = parent.width - parent.paddingRight
        val childNum = parent.childCount
        // No divider after the last child
        for (position in 0 until childNum) {
            // childCount counts only the attached children, so the row skipped here is the last
            // one on screen, not the last adapter item.
            if (position != childNum - 1) {
                val child = parent.getChildAt(position)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // Adding translationY makes the divider follow a row while it is moved by an
                // animation.
                val top: Int = child.bottom + params.bottomMargin + child.translationY.toInt()
                val bottom = top + dividerDrawable.intrinsicHeight
                dividerDrawable.setBounds(left, top, right, bottom)
                dividerDrawable.draw(canvas)
            }
        }
    }
}
