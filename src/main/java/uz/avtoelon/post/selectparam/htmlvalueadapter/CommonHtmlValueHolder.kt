/*
 * Renders a CommonHtmlValue as a clickable title row, with a right arrow when the value is a
 * parent. It reports the tapped value through the callback passed in by the adapter.
 */
package uz.avtoelon.post.selectparam.htmlvalueadapter

import android.view.ViewGroup
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.extensions.inflate
import uz.avtoelon.post.domain.model.BaseHtmlValue
import uz.avtoelon.post.domain.model.CommonHtmlValue

/**
 * Zero tells setCompoundDrawablesWithIntrinsicBounds to draw nothing on that side.
 */
private const val NO_ICON_RES = 0

class CommonHtmlValueHolder(
    parent: ViewGroup,
    private val callback: (BaseHtmlValue) -> Unit,
) : HtmlValueHolder(parent.inflate(R.layout.item_html_value)) {

    private val titleTextView: TextView = itemView.findViewById(R.id.item_html_value_title)

    override fun onBind(baseHtmlValue: BaseHtmlValue) {
        // getItemViewType sends only CommonHtmlValue items to this holder, so the cast holds. Any
        // other subtype would throw here.
        val htmlValue = baseHtmlValue as CommonHtmlValue
        titleTextView.text = htmlValue.value
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(
            /* left   = */ 0,
            /* top    = */ 0,
            /* right  = */ getRightIcon(htmlValue),
            /* bottom = */ 0
        )
        // The listener is set on each bind, so a recycled row reports the value it currently
        // shows.
        itemView.setOnClickListener { callback(htmlValue) }
    }

    private fun getRightIcon(htmlValue: BaseHtmlValue): Int {
        return if (htmlValue.isParent) R.drawable.ic_small_arrow_right else NO_ICON_RES
    }
}
