/*
 * Common base for the section list rows, so one adapter can bind headers and items through a
 * single bind call that takes any list item.
 */
package uz.torvilio.postv3.presentation.screen.sectionlist

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import uz.torvilio.postv3.presentation.screen.sectionlist.model.BasePostParameterListItemViewData

abstract class BasePostListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: BasePostParameterListItemViewData)
}
