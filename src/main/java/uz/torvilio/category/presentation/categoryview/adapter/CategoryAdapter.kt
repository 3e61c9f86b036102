/*
 * Adapter for a mixed list of category rows, where each item class has its own layout and holder.
 * setCategories replaces the list. getItemViewType picks a layout id for each item's class, and
 * onCreateViewHolder inflates that layout and builds the matching holder. onBindViewHolder passes
 * the item plus a divider flag. Holders report taps to the adapter as their
 * CategoryViewHolderClickListener, and the adapter forwards them to whatever listener setListener
 * stored.
 */
package uz.torvilio.category.presentation.categoryview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uz.torvilio.R
import uz.torvilio.category.presentation.categoryview.CategoryViewItem
import uz.torvilio.category.presentation.categoryview.PostCategoryViewItem
import uz.torvilio.category.presentation.categoryview.PostSectionViewItem
import uz.torvilio.category.presentation.categoryview.SearchCategoryViewItem
import uz.torvilio.category.presentation.categoryview.SearchSectionViewItem
import uz.torvilio.category.presentation.categoryview.adapter.holders.BaseCategoryViewHolder
import uz.torvilio.category.presentation.categoryview.adapter.holders.CategoryViewHolderClickListener
import uz.torvilio.category.presentation.categoryview.adapter.holders.PostCategoryViewHolder
import uz.torvilio.category.presentation.categoryview.adapter.holders.PostSectionViewHolder
import uz.torvilio.category.presentation.categoryview.adapter.holders.SearchCategoryViewHolder
import uz.torvilio.category.presentation.categoryview.adapter.holders.SearchSectionViewHolder

class CategoryAdapter: RecyclerView.Adapter<BaseCategoryViewHolder<in CategoryViewItem>>(),
                CategoryViewHolderClickListener {

    private val data = mutableListOf<CategoryViewItem>()
    private var itemClickListener: CategoryItemClickListener? = null
    private var isLastDividerVisible = false

    override fun onBindViewHolder(holder: BaseCategoryViewHolder<in CategoryViewItem>, position: Int) {
        // The last row is the one at itemCount - 1; with three items only position 2 counts.
        val isLastItem = holder.adapterPosition == itemCount - 1
        // The divider is hidden only on the last row, and only while isLastDividerVisible is
        // false; with three items and the flag false, rows 0 and 1 show it and row 2 hides it.
        val isDividerVisible = !(isLastItem && !isLastDividerVisible)
        holder.onBind(data[position], isDividerVisible)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCategoryViewHolder<in CategoryViewItem> {
        // The view type is the layout resource id itself, so it is inflated directly; attachToRoot
        // is false because RecyclerView attaches the view itself.
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        val viewHolder = when(viewType) {
            // The unchecked cast holds because getItemViewType returns this layout only for
            // PostSectionViewItem, so onBind always receives that type; the same pairing applies
            // to each branch below.
            R.layout.layout_post_section_list_item -> PostSectionViewHolder(itemView, this) as BaseCategoryViewHolder<CategoryViewItem>
            R.layout.layout_post_category_list_item -> PostCategoryViewHolder(itemView, this) as BaseCategoryViewHolder<CategoryViewItem>
            R.layout.layout_search_section_list_item -> SearchSectionViewHolder(itemView, this) as BaseCategoryViewHolder<CategoryViewItem>
            R.layout.layout_search_category_list_item -> SearchCategoryViewHolder(itemView, this) as BaseCategoryViewHolder<CategoryViewItem>
            else -> throw IllegalArgumentException("Cannot find loader for view type $viewType")
        }
        return viewHolder
    }

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list are not
     * seen; every row is then rebound.
     */
    fun setCategories(categories: List<CategoryViewItem>) {
        data.clear()
        data.addAll(categories)
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    fun setListener(listener: CategoryItemClickListener?) {
        itemClickListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else, so it compiles only while these four branches cover every
        // CategoryViewItem subtype; a new subtype needs a branch here and in onCreateViewHolder.
        return when(data[position]) {
            is PostSectionViewItem -> R.layout.layout_post_section_list_item
            is PostCategoryViewItem -> R.layout.layout_post_category_list_item
            is SearchSectionViewItem -> R.layout.layout_search_section_list_item
            is SearchCategoryViewItem -> R.layout.layout_search_category_list_item
        }
    }

    /**
     * When no listener is set, the tap is dropped.
     */
    override fun onCategoryHolderClicked(item: CategoryViewItem) {
       itemClickListener?.onCategoryClicked(item)
    }

    /**
     * Nothing is notified here, so rows already on screen keep their old divider until rebound;
     * call this before setCategories to see it take effect.
     */
    fun setLastDividerVisibility(isVisible: Boolean) {
        isLastDividerVisible = isVisible

    }
}
