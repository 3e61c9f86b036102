/*
 * Common base type, so the section list adapter can create header and item rows and bind either
 * one through a single bind method.
 */
package uz.avtoelon.postv3.presentation.screen.sectionlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.BasePostParameterListItemViewData

internal abstract class BasePostListViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: BasePostParameterListItemViewData)
}
