/*
 * Row for a PopularMake in HtmlValueAdapter: it shows the value with its own left icon, adds a
 * right arrow for parent values, and sends the tapped value to the callback.
 */
package uz.torvilio.post.selectparam.htmlvalueadapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import uz.torvilio.R
import uz.torvilio.extensions.inflate
import uz.torvilio.post.domain.model.BaseHtmlValue
import uz.torvilio.post.domain.model.PopularMake

/**
 * ViewHolder class to define views and data binding for popular makes
 */

class PopularMakeHolder(
    parent: ViewGroup,
    private val callback: (BaseHtmlValue) -> Unit
) : HtmlValueHolder(parent.inflate(R.layout.item_html_value_popular)) {

    private val titleTextView: TextView =
        itemView.findViewById(R.id.item_html_value_popular_title)

    override fun onBind(baseHtmlValue: BaseHtmlValue) {

        baseHtmlValue as PopularMake

        titleTextView.text = baseHtmlValue.value
        // Both sides are reset on every bind, so recycled rows don't keep old icons; a leftIconRes
        // of 0 shows no left icon.
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(
            baseHtmlValue.leftIconRes, 0,
            getRightIcon(baseHtmlValue), 0
        )

        // A new listener on each bind captures the current value, so a recycled row reports its
        // latest item.
        itemView.setOnClickListener { callback(baseHtmlValue) }

    }

    @DrawableRes
    private fun getRightIcon(htmlValue: PopularMake): Int {
        return if (htmlValue.isParent) R.drawable.ic_small_arrow_right else NO_ICON_RES
    }
}

/**
 * File-private, so it doesn't clash with the constant of the same name in CommonHtmlValueHolder.
 */
private const val NO_ICON_RES = 0
