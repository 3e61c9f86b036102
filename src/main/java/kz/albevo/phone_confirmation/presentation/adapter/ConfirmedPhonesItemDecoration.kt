/*
 * Draws a divider under a phone number row only when the next row is a header, which closes each
 * group of numbers. onDrawOver walks the attached children and asks shouldShowDivider about each
 * child's adapter position. When it answers yes, the drawable is drawn across the list's inner
 * width just below the child. Row kinds are read by mapping the adapter's view type id onto
 * PhoneListAdapterViewType through its id.
 */
package kz.albevo.phone_confirmation.presentation.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.authentication.settings.phonelist.presentation.adapter.PhoneListAdapterViewType
import kz.albevo.phone_confirmation.R

class ConfirmedPhonesItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val dividerDrawable: Drawable? = ContextCompat.getDrawable(
        context,
        R.drawable.confirmed_phones_list_divider
    )

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // If the drawable could not be loaded, nothing is drawn.
        dividerDrawable ?: return

        val childCount = parent.childCount
        val paddingLeft = parent.paddingLeft
        val paddingRight = parent.width - parent.paddingRight
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            if (shouldShowDivider(parent, parent.getChildAdapterPosition(child), childCount)) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                // Adding translationY keeps the divider under its row while the row animates.
                val top = child.bottom + params.bottomMargin + child.translationY.toInt()
                val bottom = top + dividerDrawable.intrinsicHeight

                dividerDrawable.setBounds(paddingLeft, top, paddingRight, bottom)
                dividerDrawable.draw(canvas)
            }
        }
    }

    private fun shouldShowDivider(
        recyclerView: RecyclerView, position: Int, childCount: Int
    ): Boolean {
        return when {
            position == RecyclerView.NO_POSITION -> false
            // The last row has no next row to compare with, so it gets no divider.
            position == (recyclerView.adapter?.itemCount ?: 0) - 1 -> false
            getItemViewType(recyclerView, position) != PhoneListAdapterViewType.Number -> false
            getItemViewType(recyclerView, position + 1) != PhoneListAdapterViewType.Header -> false

            else -> true
        }
    }

    private fun getItemViewType(recyclerView: RecyclerView, position: Int): PhoneListAdapterViewType? {
        // A missing adapter or an exception from the adapter gives null, which matches no entry,
        // so no divider is drawn at that position.
        val adapterViewTypeId = runCatching { recyclerView.adapter?.getItemViewType(position) }.getOrNull()
        return PhoneListAdapterViewType.values().find {
            adapterViewTypeId != null && it.id == adapterViewTypeId
        }
    }
}
