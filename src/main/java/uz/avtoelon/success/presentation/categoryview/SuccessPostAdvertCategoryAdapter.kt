/*
 * Feeds a RecyclerView with the category rows shown after an advert is posted. setCategories
 * replaces the adapter's own list and asks for a full redraw. onCreateViewHolder inflates the same
 * row layout for every view type and gives each holder the shared icon factory, description
 * factory and optional click listener. onBindViewHolder then hands the item at a position to its
 * holder, which does all the drawing.
 */
package uz.avtoelon.success.presentation.categoryview

import uz.avtoelon.category.presentation.categoryview.adapter.CategoryItemClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R
import uz.avtoelon.category.presentation.categoryview.CategoryViewItem
import uz.avtoelon.category.presentation.categoryview.adapter.holders.CategoryDescriptionFactory
import uz.avtoelon.category.presentation.categoryview.adapter.holders.CategoryIconFactory

internal class SuccessPostAdvertCategoryAdapter(
    private val categoryIconFactory: CategoryIconFactory,
    private val categoryDescriptionFactory: CategoryDescriptionFactory,
    private val clickListener: CategoryItemClickListener?
) : RecyclerView.Adapter<SuccessPostAdvertCategoryViewHolder>() {

    /**
     * Filled only through setCategories, which copies the caller's elements in, so later changes
     * to the caller's list are not seen until the next call.
     */
    private val items = mutableListOf<CategoryViewItem>()

    override fun onBindViewHolder(holder: SuccessPostAdvertCategoryViewHolder, position: Int) {
        // getOrNull means an out-of-range position leaves the holder showing its earlier content
        // instead of throwing.
        items.getOrNull(position)?.let { categoryViewItem ->
            holder.onBind(categoryViewItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuccessPostAdvertCategoryViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.layout_item_success_post_advert_category, parent, false)

        return SuccessPostAdvertCategoryViewHolder(
            itemView = view,
            categoryIconFactory = categoryIconFactory,
            categoryDescriptionFactory = categoryDescriptionFactory,
            clickListener = clickListener
        )
    }

    override fun getItemCount(): Int = items.count()

    fun setCategories(categories: List<CategoryViewItem>) {
        items.clear()
        items.addAll(categories)
        // No diff is computed between the old and new lists, so every visible row is rebound.
        notifyDataSetChanged()
    }
}
