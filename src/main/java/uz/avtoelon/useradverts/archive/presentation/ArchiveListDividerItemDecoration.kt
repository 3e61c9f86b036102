/*
 * Draws a horizontal divider below each attached RecyclerView child except the last. Each divider
 * spans the list's inner width, between its left and right padding, and is painted over the
 * children.
 */
package uz.avtoelon.useradverts.archive.presentation

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.kolesadesign.R

class ArchiveListDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Resolved once, in the constructor; if the drawable is missing, onDrawOver returns without
     * drawing anything.
     */
    private val dividerDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.list_divider)

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (dividerDrawable == null) return

        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight
        // With 5 attached children this gives 4, so children 0 to 3 get dividers. With 0 children
        // it is -1, and the range 0..-2 is empty.
        val dividerCount = parent.childCount - ELEMENT_WITHOUT_DIVIDER_COUNT
        for (i: Int in 0..dividerCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            val dividerTop = child.bottom + params.bottomMargin
            val dividerBottom = dividerTop + dividerDrawable.intrinsicHeight
            dividerDrawable.setBounds(
                dividerLeft,
                dividerTop,
                dividerRight,
                dividerBottom
            )
            dividerDrawable.draw(canvas)
        }
    }
}

// The last item is drawn without a divider below it
private const val ELEMENT_WITHOUT_DIVIDER_COUNT = 1
