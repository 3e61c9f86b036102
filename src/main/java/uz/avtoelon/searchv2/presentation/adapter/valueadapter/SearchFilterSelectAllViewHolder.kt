/*
 * Shows the row for a SearchFilterSelectAllValue. Its title comes from labelRes, an optional arrow
 * is set, and clicks forward the value to callback.
 */
package uz.avtoelon.searchv2.presentation.adapter.valueadapter

import android.view.ViewGroup
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.extensions.inflate
import uz.avtoelon.searchv2.presentation.SearchFilterBaseValue
import uz.avtoelon.searchv2.presentation.SearchFilterSelectAllValue

class SearchFilterSelectAllViewHolder(
    parent: ViewGroup,
    private val callback: (SearchFilterBaseValue) -> Unit
) : SearchFilterViewHolder(parent.inflate(R.layout.item_html_value)) {

    private val titleTextView: TextView = itemView.findViewById(R.id.item_html_value_title)

    override fun onBind(baseValue: SearchFilterBaseValue) {
        // This cast is soft. A value of another type returns early, and the recycled view then
        // keeps whatever text and listener it had before.
        val value = baseValue as? SearchFilterSelectAllValue ?: return
        titleTextView.setText(value.labelRes)
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, getRightIcon(value), 0)
        itemView.setOnClickListener { callback(value) }
    }

    private fun getRightIcon(value: SearchFilterBaseValue): Int {
        // Unlike the common and popular-make holders, this holder ignores isParent, so
        // shouldShowArrow alone decides the arrow.
        return if (value.shouldShowArrow) {
            R.drawable.ic_small_arrow_right
        } else {
            NO_ICON_RES
        }
    }
}

private const val NO_ICON_RES = 0
