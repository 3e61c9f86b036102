/*
 * Row holder for section headers. It looks up the title view once when constructed and shows the
 * item's title on each bind.
 */
package uz.avtoelon.postv3.presentation.screen.sectionlist

import android.view.View
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.BasePostParameterListItemViewData

internal class PostSectionListHeaderViewHolder(
    itemView: View
) : BasePostListViewHolder(itemView) {

    private val textView: TextView = itemView.findViewById(R.id.item_post_section_list_header_title)

    override fun bind(item: BasePostParameterListItemViewData) {
        textView.text = item.title
    }
}
