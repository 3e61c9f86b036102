/*
 * Displays a mixed list of BaseHtmlValue items and maps each subtype to a view type and its
 * holder. Taps on the common and popular rows go to a single callback. getItemViewType and
 * onCreateViewHolder must agree on the three constants, or creation throws. DiffUtil compares list
 * updates by key.
 */
package uz.avtoelon.post.selectparam.htmlvalueadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil.ItemCallback
import androidx.recyclerview.widget.ListAdapter
import uz.avtoelon.post.domain.model.BaseHtmlValue
import uz.avtoelon.post.domain.model.CommonHtmlValue
import uz.avtoelon.post.domain.model.HeaderHtmlValue
import uz.avtoelon.post.domain.model.PopularMake

private const val HEADER_ITEM = 0
private const val HTML_VALUE_ITEM = 1
private const val HTML_VALUE_POPULAR_ITEM = 2

class HtmlValueAdapter(private val callback: (BaseHtmlValue) -> Unit) :
    ListAdapter<BaseHtmlValue, HtmlValueHolder>(DiffUtil) {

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
        // This when has no else branch, so BaseHtmlValue must be an exhaustive sealed type. A new
        // subtype needs a branch here and a matching case in onCreateViewHolder.
        return when (getItem(position)) {
            is PopularMake -> HTML_VALUE_POPULAR_ITEM
            is CommonHtmlValue -> HTML_VALUE_ITEM
            is HeaderHtmlValue -> HEADER_ITEM
        }
    }

    private object DiffUtil : ItemCallback<BaseHtmlValue>() {
        override fun areItemsTheSame(oldItem: BaseHtmlValue, newItem: BaseHtmlValue): Boolean {
            // Items with the same key count as the same row, so updates become changes or moves
            // rather than a remove and an insert.
            return oldItem.key == newItem.key
        }

        override fun areContentsTheSame(oldItem: BaseHtmlValue, newItem: BaseHtmlValue): Boolean {
            // Content is compared with the models' equals, and any difference rebinds the row.
            return oldItem == newItem
        }
    }
}
