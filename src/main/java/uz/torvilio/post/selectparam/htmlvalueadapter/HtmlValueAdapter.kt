/*
 * List adapter that gives each BaseHtmlValue subtype its own holder: getItemViewType picks a type
 * code, onCreateViewHolder builds the matching holder, and onBindViewHolder passes the item to
 * that holder's onBind. Common and popular rows share the callback for taps, and header rows take
 * none.
 */
package uz.torvilio.post.selectparam.htmlvalueadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import uz.torvilio.post.domain.model.BaseHtmlValue
import uz.torvilio.post.domain.model.CommonHtmlValue
import uz.torvilio.post.domain.model.HeaderHtmlValue
import uz.torvilio.post.domain.model.PopularMake

/**
 * Adapter class to show viewHolders
 */
class HtmlValueAdapter(
    private val callback: (BaseHtmlValue) -> Unit
) : ListAdapter<BaseHtmlValue, HtmlValueHolder>(DiffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HtmlValueHolder {
        return when (viewType) {
            HEADER_ITEM -> HeaderHtmlValueHolder(parent)
            HTML_VALUE_ITEM -> CommonHtmlValueHolder(parent, callback)
            HTML_VALUE_POPULAR_ITEM -> PopularMakeHolder(parent, callback)
            else -> throw IllegalArgumentException("Unknown viewType:$viewType")
        }
    }

    override fun onBindViewHolder(holder: HtmlValueHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The when has no else, so BaseHtmlValue must be sealed over these three types.
        // PopularMake is tested first, so it gets its own row even if it also matches
        // CommonHtmlValue.
        return when (item) {
            is PopularMake -> HTML_VALUE_POPULAR_ITEM
            is CommonHtmlValue -> HTML_VALUE_ITEM
            is HeaderHtmlValue -> HEADER_ITEM
        }
    }
}

/**
 * These codes have to agree between getItemViewType and onCreateViewHolder.
 */
private const val HEADER_ITEM = 0
private const val HTML_VALUE_ITEM = 1
private const val HTML_VALUE_POPULAR_ITEM = 2
