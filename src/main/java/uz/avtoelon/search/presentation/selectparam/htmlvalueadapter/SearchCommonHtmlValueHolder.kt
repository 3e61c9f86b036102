/*
 * Draws one selectable value row: its text, a right arrow when the value has children, and a click
 * handler that hands the bound value to the callback. Each bind sets the text, all four drawable
 * slots and the listener again, so a recycled row shows nothing left over from its last item.
 */
package uz.avtoelon.search.presentation.selectparam.htmlvalueadapter

import android.view.ViewGroup
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.extensions.inflate
import uz.avtoelon.search.presentation.model.SearchBaseHtmlValue
import uz.avtoelon.search.presentation.model.SearchCommonHtmlValue

/**
 * A drawable id of 0 leaves that side of the TextView empty.
 */
private const val NO_ICON_RES = 0

class SearchCommonHtmlValueHolder(
    parent: ViewGroup,
    private val callback: (SearchBaseHtmlValue) -> Unit
) : SearchHtmlValueHolder(parent.inflate(R.layout.item_html_value)) {

    private val titleTextView = itemView.findViewById<TextView>(R.id.item_html_value_title)

    override fun onBind(baseHtmlValue: SearchBaseHtmlValue) {
        // The adapter creates this holder only for SearchCommonHtmlValue items, so this cast
        // holds; any other item would throw.
        val htmlValue = baseHtmlValue as SearchCommonHtmlValue
        titleTextView.setText(htmlValue.value)
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(NO_ICON_RES, NO_ICON_RES, getRightIcon(htmlValue), NO_ICON_RES)
        // The listener is set again on every bind so it holds the current item, not the one this
        // recycled view showed before.
        itemView.setOnClickListener { callback(htmlValue) }
    }

    /**
     * Parent values get a right arrow; leaf values get none.
     */
    private fun getRightIcon(htmlValue: SearchBaseHtmlValue) = if (htmlValue.isParent) {
        R.drawable.ic_small_arrow_right
    } else {
        NO_ICON_RES
    }
}
