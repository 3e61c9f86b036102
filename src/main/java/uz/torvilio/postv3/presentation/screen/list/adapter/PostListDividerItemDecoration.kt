/*
 * Draws a divider drawable over the list, below each attached row except the last one. Each
 * divider spans the list's width inside its left and right padding.
 */
package uz.torvilio.postv3.presentation.screen.list.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import uz.torvilio.R

private const val ELEMENT_WITHOUT_DIVIDER_COUNT = 1

internal class PostListDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

	private val dividerDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.list_divider)

	override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		// If the divider drawable could not be loaded, nothing is drawn.
		dividerDrawable ?: return
		val dividerLeft = parent.paddingLeft
		val dividerRight = parent.width - parent.paddingRight
		val childCount = parent.childCount
		// This skips the last attached child. With 3 children, dividers go under children 0 and 1
		// only, and with 0 or 1 child the range is empty.
		for (i in 0 until childCount - ELEMENT_WITHOUT_DIVIDER_COUNT) {
			val child = parent.getChildAt(i)
			val layoutParams = child.layoutParams as RecyclerView.LayoutParams
			// The divider starts below the child's bottom margin, and its height is the drawable's
			// intrinsic height.
			val dividerTop = child.bottom + layoutParams.bottomMargin
			val dividerBottom = dividerTop + dividerDrawable.intrinsicHeight
			dividerDrawable.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
			dividerDrawable.draw(canvas)
		}
	}
}
