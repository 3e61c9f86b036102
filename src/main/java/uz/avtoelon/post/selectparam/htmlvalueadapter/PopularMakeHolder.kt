/*
 * Renders a PopularMake as a clickable row with its own left icon, plus a right arrow for parent
 * values. The tapped item goes to the adapter's callback.
 */
package uz.avtoelon.post.selectparam.htmlvalueadapter

import android.view.ViewGroup
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.extensions.inflate
import uz.avtoelon.post.domain.model.BaseHtmlValue
import uz.avtoelon.post.domain.model.PopularMake

/**
 * Zero means no drawable is drawn on that side.
 */
private const val NO_ICON_RES = 0

class PopularMakeHolder(
    parent: ViewGroup,
    private val callback: (BaseHtmlValue) -> Unit,
) : HtmlValueHolder(parent.inflate(R.layout.item_html_value_popular)) {

    private val titleTextView: TextView = itemView.findViewById(R.id.item_html_value_popular_title)

    override fun onBind(baseHtmlValue: BaseHtmlValue) {
        val htmlValue = baseHtmlValue as PopularMake
        titleTextView.text = htmlValue.value
        // leftIconRes is passed straight through, so a zero there leaves the left side blank.
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(
            /* left   = */ htmlValue.leftIconRes,
            /* top    = */ 0,
            /* right  = */ getRightIcon(htmlValue),
            /* bottom = */ 0
        )
        // The listener is reassigned on each bind, so recycled rows report the item they currently
        // show.
        itemView.setOnClickListener { callback(htmlValue) }
    }

    private fun getRightIcon(htmlValue: PopularMake): Int {
        return if (htmlValue.isParent) R.drawable.ic_small_arrow_right else NO_ICON_RES
    }
}
