/*
 * Row for a CommonHtmlValue inside HtmlValueAdapter: it shows the value as the title, adds a right
 * arrow when the value is a parent, and passes the tapped value to the adapter's callback.
 */
package uz.torvilio.post.selectparam.htmlvalueadapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import uz.torvilio.R
import uz.torvilio.extensions.inflate
import uz.torvilio.post.domain.model.BaseHtmlValue
import uz.torvilio.post.domain.model.CommonHtmlValue

/**
 *  Class to define CommonHTML view holder, that have text and
 *  a right drawable
 */
class CommonHtmlValueHolder(
    parent: ViewGroup,
    private val callback: (BaseHtmlValue) -> Unit
) : HtmlValueHolder(parent.inflate(R.layout.item_html_value)) {

    private val titleTextView: TextView =
        itemView.findViewById(R.id.item_html_value_title)

    override fun onBind(baseHtmlValue: BaseHtmlValue) {
        // The cast throws for any other type; the adapter only sends CommonHtmlValue items to this
        // holder.
        baseHtmlValue as CommonHtmlValue
        titleTextView.text = baseHtmlValue.value
        // All four drawables are set on every bind, so a recycled row loses an arrow left from an
        // earlier parent item.
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(
            0, 0,
            getRightIcon(baseHtmlValue), 0
        )

        itemView.setOnClickListener { callback(baseHtmlValue) }
    }

    @DrawableRes
    private fun getRightIcon(htmlValue: BaseHtmlValue): Int {
        return if (htmlValue.isParent) R.drawable.ic_small_arrow_right else NO_ICON_RES
    }
}

/**
 * A resource id of 0 gives no drawable in setCompoundDrawablesWithIntrinsicBounds.
 */
private const val NO_ICON_RES = 0
