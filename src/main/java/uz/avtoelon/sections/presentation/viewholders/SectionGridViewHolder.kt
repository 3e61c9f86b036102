/*
 * Base for section grid holders: each subclass fills its inflated view from one CategoryItem
 * subtype in bind.
 */
package uz.avtoelon.sections.presentation.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.category.domain.model.CategoryItem

abstract class SectionGridViewHolder<T : CategoryItem>(
    view: View
) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: T)
}
