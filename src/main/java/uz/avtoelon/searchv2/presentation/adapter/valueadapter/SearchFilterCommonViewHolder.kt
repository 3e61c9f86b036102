/*
 * Shows one plain selectable filter value. onBind casts the value to SearchFilterCommonValue,
 * writes its text and sets an optional right arrow. Each click passes the value to callback.
 */
package uz.avtoelon.searchv2.presentation.adapter.valueadapter

import android.view.ViewGroup
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.extensions.inflate
import uz.avtoelon.searchv2.presentation.SearchFilterBaseValue
import uz.avtoelon.searchv2.presentation.SearchFilterCommonValue

class SearchFilterCommonViewHolder(
    parent: ViewGroup,
    private val callback: (SearchFilterBaseValue) -> Unit
) : SearchFilterViewHolder(parent.inflate(R.layout.item_html_value)) {

    private val titleTextView: TextView = itemView.findViewById(R.id.item_html_value_title)

    override fun onBind(baseValue: SearchFilterBaseValue) {
        // This is a hard cast, so binding any other SearchFilterBaseValue subtype throws
        // ClassCastException.
        val value = baseValue as SearchFilterCommonValue
        titleTextView.text = value.value
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, getRightIcon(value), 0)
        itemView.setOnClickListener { callback(value) }
    }

    private fun getRightIcon(value: SearchFilterCommonValue): Int {
        // The arrow needs both flags. A value with shouldShowArrow true but isParent false gets 0,
        // which clears the end drawable.
        return if (value.shouldShowArrow && value.isParent) {
            R.drawable.ic_small_arrow_right
        } else {
            NO_ICON_RES
        }
    }
}

private const val NO_ICON_RES = 0
