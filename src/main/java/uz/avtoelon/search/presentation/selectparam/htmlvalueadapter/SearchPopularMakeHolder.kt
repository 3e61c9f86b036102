/*
 * Draws a popular make row: its text, a left icon taken from the item, and a right arrow when the
 * item has children. A tap passes the bound item to the callback.
 */
package uz.avtoelon.search.presentation.selectparam.htmlvalueadapter

import android.view.ViewGroup
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.extensions.inflate
import uz.avtoelon.search.presentation.model.SearchBaseHtmlValue
import uz.avtoelon.search.presentation.model.SearchPopularMake

private const val NO_ICON_RES = 0

class SearchPopularMakeHolder(
    parent: ViewGroup,
    private val callback: (SearchBaseHtmlValue) -> Unit
) : SearchHtmlValueHolder(parent.inflate(R.layout.item_html_value_popular)) {

    private val titleTextView = itemView.findViewById<TextView>(R.id.item_html_value_popular_title)

    override fun onBind(baseHtmlValue: SearchBaseHtmlValue) {
        // The adapter sends only SearchPopularMake items to this holder.
        val htmlValue = baseHtmlValue as SearchPopularMake
        titleTextView.setText(htmlValue.value)
        // Left icon comes from the item, right icon from getRightIcon; top and bottom stay empty.
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(htmlValue.leftIconRes, NO_ICON_RES, getRightIcon(htmlValue), NO_ICON_RES)
        itemView.setOnClickListener { callback(htmlValue) }
    }

    /**
     * Same rule as the common row: an arrow only when isParent is true.
     */
    private fun getRightIcon(htmlValue: SearchPopularMake) = if (htmlValue.isParent) {
        R.drawable.ic_small_arrow_right
    } else {
        NO_ICON_RES
    }
}
