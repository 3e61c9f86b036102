/*
 * Shows the select-all row using the common value layout. Its label is a string resource, and a
 * tap passes the item to the callback.
 */
package uz.avtoelon.search.presentation.selectparam.htmlvalueadapter

import android.view.ViewGroup
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.extensions.inflate
import uz.avtoelon.search.presentation.model.SearchBaseHtmlValue
import uz.avtoelon.search.presentation.model.SearchSelectAllValue

class SearchSelectAllSelectHolder(
    parent: ViewGroup, private val callback: (SearchBaseHtmlValue) -> Unit
) : SearchHtmlValueHolder(parent.inflate(R.layout.item_html_value)) {

    private val titleTextView = itemView.findViewById<TextView>(R.id.item_html_value_title)

    override fun onBind(baseHtmlValue: SearchBaseHtmlValue) {
        val htmlValue = baseHtmlValue as SearchSelectAllValue
        // labelRes is a resource id. No drawables are set here, so the row shows whatever the
        // layout declares.
        titleTextView.setText(htmlValue.labelRes)
        // The listener is set on each bind so that it holds the current item.
        itemView.setOnClickListener { callback(htmlValue) }
    }

}
