/*
 * Draws a divider under each visible row of a RecyclerView, spanning the list width inside its
 * left and right padding, and draws nothing if the divider drawable could not be loaded.
 */
package uz.avtoelon.postv3.presentation.screen.list.adapter

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.kolesadesign.R

internal class PostListDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.list_divider)

    /**
     * Drawing in onDrawOver puts dividers on top of the rows, since no space is reserved for them
     * in the layout.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (dividerDrawable == null) {
            return
        }

        val offsetViewLeft = parent.paddingLeft
        val offsetViewRight = parent.width - parent.paddingRight

        val childrenCount = parent.childCount
        for (i in 0 until childrenCount) {
            val childView = parent.getChildAt(i)
            val params = childView.layoutParams as RecyclerView.LayoutParams

            // For example, a row ending at 200 px with an 8 px bottom margin and a 1 px drawable
            // gets a divider from 208 to 209.
            val top = childView.bottom + params.bottomMargin
            val bottom = top + dividerDrawable.intrinsicHeight

            dividerDrawable.setBounds(offsetViewLeft, top, offsetViewRight, bottom)
            dividerDrawable.draw(canvas)
        }

    }
}
