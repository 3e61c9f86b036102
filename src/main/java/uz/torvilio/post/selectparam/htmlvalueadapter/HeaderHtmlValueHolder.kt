/*
 * Section header row in HtmlValueAdapter that shows a HeaderHtmlValue label and sets no click
 * listener.
 */
package uz.torvilio.post.selectparam.htmlvalueadapter

import android.view.ViewGroup
import android.widget.TextView
import uz.torvilio.R
import uz.torvilio.extensions.inflate
import uz.torvilio.post.domain.model.BaseHtmlValue
import uz.torvilio.post.domain.model.HeaderHtmlValue

/**
 *  Class to define header view holder
 */
class HeaderHtmlValueHolder(
    parent: ViewGroup
) : HtmlValueHolder(parent.inflate(R.layout.item_html_value_header)) {

    private val titleTextView: TextView =
        itemView.findViewById(R.id.item_html_value_header_title)

    override fun onBind(baseHtmlValue: BaseHtmlValue) {
        // The adapter routes only HeaderHtmlValue items here, and labelRes is read as a string
        // resource id by setText.
        baseHtmlValue as HeaderHtmlValue
        titleTextView.setText(baseHtmlValue.labelRes)
    }
}
