/*
 * Draws a divider line under each visible list row except the last. The line is drawn over the row
 * content and spans the list's width inside its left and right padding. The divider drawable is
 * loaded once, at construction, and reused for every row.
 */
package uz.avtoelon.paymentmethods.presentation

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.kolesadesign.R

class PaymentSavedCardListItemDecoration(
    context: Context
) : RecyclerView.ItemDecoration() {

    private val dividerDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.list_divider)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // If the drawable could not be loaded, no dividers are drawn.
        if (dividerDrawable == null) {
            return
        }
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        // The loop stops at childCount - 1, so no divider follows the last attached child, and
        // nothing is drawn when there are zero or one children.
        for (i in 0 until childCount - 1) {
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // For example, a child bottom of 200, a bottom margin of 8 and a 2px drawable give a
            // divider from 208 to 210.
            val top: Int = (child.bottom
                + params.bottomMargin)
            val bottom: Int = top + dividerDrawable.getIntrinsicHeight()
            dividerDrawable.setBounds(left, top, right, bottom)
            dividerDrawable.draw(c)
        }
    }
}
