/*
 * Row holder for section headers: the title view is looked up once when the holder is created, and
 * bind only copies the item's title into it, ignoring every other field.
 */
package uz.torvilio.postv3.presentation.screen.sectionlist

import android.view.View
import android.widget.TextView

import uz.torvilio.R
import uz.torvilio.postv3.presentation.screen.sectionlist.model.BasePostParameterListItemViewData

class PostSectionListHeaderViewHolder(itemView: View) : BasePostListViewHolder(itemView) {

    private val textView: TextView =
        itemView.findViewById(R.id.item_post_section_list_header_title)

    override fun bind(item: BasePostParameterListItemViewData) {
        textView.text = item.title
    }
}
