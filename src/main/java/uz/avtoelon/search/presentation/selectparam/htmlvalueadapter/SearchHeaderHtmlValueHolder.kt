/*
 * Shows a non-clickable section title whose text is a string resource taken from the header item.
 */
package uz.avtoelon.search.presentation.selectparam.htmlvalueadapter

import android.view.ViewGroup
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.extensions.inflate
import uz.avtoelon.search.presentation.model.SearchBaseHtmlValue
import uz.avtoelon.search.presentation.model.SearchHeaderHtmlValue

class SearchHeaderHtmlValueHolder(
    parent: ViewGroup
) : SearchHtmlValueHolder(parent.inflate(R.layout.item_html_value_header)) {

    private val titleTextView = itemView.findViewById<TextView>(R.id.item_html_value_header_title)

    override fun onBind(baseHtmlValue: SearchBaseHtmlValue) {
        // The adapter maps only SearchHeaderHtmlValue to this holder, so the cast holds.
        val headerHtmlValue = baseHtmlValue as SearchHeaderHtmlValue
        // labelRes is a resource id, so this uses the resource overload of setText.
        titleTextView.setText(headerHtmlValue.labelRes)
    }
}
