/*
 * Binds the title string from TitleData into the row's text view.
 */
package uz.avtoelon.ui.adapter.advertlist

import android.view.View
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.base.BaseItemViewHolder
import uz.avtoelon.base.BaseViewHolder
import uz.avtoelon.searchresults.presentation.model.TitleData

class TitleViewHolder(itemView: View) :
    BaseItemViewHolder<TitleData, BaseViewHolder.OnHolderClickListener>(itemView) {

    /**
     * Looked up on first bind, then kept for every later bind of this holder.
     */
    private val titleTextView: TextView by lazy {
        itemView.findViewById(R.id.layout_item_advert_list_title)
    }

    override fun onBind(item: TitleData) {
        titleTextView.text = item.title
    }
}
