/*
 * Binds the header row of a collapsible section: its label, plus an arrow that points up when the
 * section is expanded and down when it is collapsed. A click forwards the currently bound header
 * item to the listener.
 */
package uz.avtoelon.sectiongroup.presentation.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.sectiongroup.presentation.SectionGroupItemClickListener
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupListViewItem

/**
 * ViewHolder для [SectionGroupListViewItem.SectionGroupHeaderViewItem]
 */
class SectionGroupHeaderViewHolder(
  view: View,
  private val itemClickListener: SectionGroupItemClickListener
) : SectionGroupViewHolder<SectionGroupListViewItem.SectionGroupHeaderViewItem>(view) {

  private val titleTextView: TextView = view.findViewById(R.id.layout_section_group_header_title)
  private val arrowIcon: ImageView = view.findViewById(R.id.layout_section_group_header_arrow_image)

  init {
    itemView.setOnClickListener { itemClickListener.onListItemClick(data) }
  }

  override fun onBind(data: SectionGroupListViewItem.SectionGroupHeaderViewItem) {
    super.onBind(data)

    titleTextView.text = data.sectionLabel

    // The arrow is chosen again on every bind, since a recycled header may have shown the opposite
    // state.
    val arrowRes = if (data.isExpanded) R.drawable.ic_keyboard_arrow_up_gray
    else R.drawable.ic_keyboard_arrow_down_gray

    arrowIcon.setImageResource(arrowRes)
  }
}
