/*
 * Shows a section header row. Its title comes from the string resource labelRes, the hard cast
 * throws on any other value type, and no click handler is set.
 */
package uz.avtoelon.searchv2.presentation.adapter.valueadapter

import android.view.ViewGroup
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.extensions.inflate
import uz.avtoelon.searchv2.presentation.SearchFilterBaseValue
import uz.avtoelon.searchv2.presentation.SearchFilterHeaderValue

class SearchFilterHeaderViewHolder(
    parent: ViewGroup
) : SearchFilterViewHolder(parent.inflate(R.layout.item_html_value_header)) {

    private val titleTextView: TextView = itemView.findViewById(R.id.item_html_value_header_title)

    override fun onBind(baseValue: SearchFilterBaseValue) {
        val value = baseValue as SearchFilterHeaderValue
        titleTextView.setText(value.labelRes)
    }
}
