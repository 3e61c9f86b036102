/*
 * Shows a TitleData's title in a single TextView. The view is found on the first bind and reused
 * on each later rebind of this holder.
 */
package uz.torvilio.ui.adapter.advertlist

import android.view.View
import android.widget.TextView
import uz.torvilio.R
import uz.torvilio.base.BaseItemViewHolder
import uz.torvilio.base.BaseViewHolder
import uz.torvilio.searchresults.presentation.model.TitleData

class TitleViewHolder(itemView: View) : BaseItemViewHolder<TitleData, BaseViewHolder.OnHolderClickListener>(itemView) {

    private val titleTextView: TextView by lazy {
        itemView.findViewById(R.id.layout_item_advert_list_title)
    }

    override fun onBind(item: TitleData) {
        titleTextView.text = item.title
    }
}
