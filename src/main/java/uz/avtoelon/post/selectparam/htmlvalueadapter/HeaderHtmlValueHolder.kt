/*
 * Shows a non-clickable section header whose title comes from the string resource in
 * HeaderHtmlValue.
 */
package uz.avtoelon.post.selectparam.htmlvalueadapter

import android.view.ViewGroup
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.extensions.inflate
import uz.avtoelon.post.domain.model.BaseHtmlValue
import uz.avtoelon.post.domain.model.HeaderHtmlValue

class HeaderHtmlValueHolder(
    parent: ViewGroup,
) : HtmlValueHolder(parent.inflate(R.layout.item_html_value_header)) {

    private val titleTextView: TextView = itemView.findViewById(R.id.item_html_value_header_title)

    override fun onBind(baseHtmlValue: BaseHtmlValue) {
        val htmlValue = baseHtmlValue as HeaderHtmlValue
        // labelRes is a resource id rather than text, which is why setText with a resource is
        // used.
        titleTextView.setText(htmlValue.labelRes)
    }
}
