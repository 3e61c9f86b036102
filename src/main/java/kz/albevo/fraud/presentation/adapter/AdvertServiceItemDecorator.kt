/*
 * Draws a divider drawable under every visible RecyclerView row, last row included, spanning the
 * list width inside its left and right padding.
 */
package kz.albevo.fraud.presentation.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.message.R

class AdvertServiceItemDecorator(val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Null if the drawable can't be loaded; each use is null-safe, so then nothing is drawn.
     */
    private var divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.advert_service_divider)

    /**
     * Drawn above the rows, and no item offsets reserve space, so the divider overlaps whatever
     * lies just below each row.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            // E.g. row bottom 200, margin 8 and intrinsic height 2 give a divider from 208 to 210.
            val top = child.bottom + params.bottomMargin
            val bottom = top + (divider?.intrinsicHeight ?: 0)

            divider?.setBounds(left, top, right, bottom)
            divider?.draw(c)
        }
    }
}
