/*
 * Base holder that stores the last bound item in the lateinit data. Subclasses must call
 * super.onBind before reading data.
 */
package uz.avtoelon.sectiongroup.presentation.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.sectiongroup.presentation.model.SectionGroupListViewItem

open class SectionGroupViewHolder<T : SectionGroupListViewItem>(
  view: View
) : RecyclerView.ViewHolder(view) {

  protected lateinit var data: T

  open fun onBind(data: T) {
    this.data = data
  }
}
