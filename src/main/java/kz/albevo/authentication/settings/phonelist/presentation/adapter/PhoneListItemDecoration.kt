/*
 * Draws a horizontal divider under list rows in a RecyclerView, painted over the item views.
 * onDrawOver walks the attached children and asks shouldShowDivider about each adapter position.
 * That check reads view types through getItemViewType, which maps the adapter's integer types to
 * PhoneListAdapterViewType entries.
 */
package kz.albevo.authentication.settings.phonelist.presentation.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import androidx.recyclerview.widget.RecyclerView.State
import kz.albevo.authentication.R

internal class PhoneListItemDecoration(context: Context) : ItemDecoration() {

    /**
     * Loaded once; if the resource resolves to null, onDrawOver draws nothing at all.
     */
    private val divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.list_divider)

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: State) {
        divider?.let {
            val childCount = parent.childCount
            val left = parent.paddingLeft
            // Dividers span the list's width minus its horizontal padding, whatever horizontal
            // margins each child has.
            val right = parent.width - parent.paddingRight

            (0 until childCount).forEach { index ->
                val child = parent.getChildAt(index)
                val position = parent.getChildAdapterPosition(child)

                if (shouldShowDivider(parent, position, childCount)) {
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    // Starts just below the child's bottom margin and adds translationY, so the
                    // divider moves with rows that are being animated.
                    val top = child.bottom.plus(params.bottomMargin).plus(child.translationY.toInt())
                    val bottom = top.plus(it.intrinsicHeight)
                    it.setBounds(left, top, right, bottom)
                    it.draw(canvas)
                }
            }
        }
    }

    /**
     * Rules out unbound views, the last item, headers and the row just above a header. With types
     * [Header, A, B, Header, C], only A at position 1 gets a divider: B is followed by a header
     * and C is last.
     */
    private fun shouldShowDivider(recyclerView: RecyclerView, position: Int, childCount: Int): Boolean {
        return when {
            position == NO_POSITION -> false
            position == recyclerView.adapter?.itemCount?.minus(1) -> false
            getItemViewType(recyclerView, position) == PhoneListAdapterViewType.Header -> false
            getItemViewType(recyclerView, position.plus(1)) == PhoneListAdapterViewType.Header -> false
            else -> true
        }
    }

    private fun getItemViewType(recyclerView: RecyclerView, position: Int): PhoneListAdapterViewType? {
        // Asking for position + 1 past the end may throw in the adapter; runCatching turns that,
        // like a missing adapter, into null, which matches no type.
        val itemViewTypeId = runCatching { recyclerView.adapter?.getItemViewType(position) }.getOrNull()
        return PhoneListAdapterViewType.values().firstOrNull { type -> itemViewTypeId != null && type.id == itemViewTypeId }
    }
}
