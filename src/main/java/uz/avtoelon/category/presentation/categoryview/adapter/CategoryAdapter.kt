/*
 * A RecyclerView adapter that shows a flat list of category items and uses each row's layout
 * resource id as its view type. setCategories replaces the list and redraws every row.
 * getItemViewType maps each item's class to a layout. onCreateViewHolder inflates that layout and
 * builds the matching holder, and onBindViewHolder passes the item and a divider flag to it.
 * Holders report taps back through onCategoryHolderClicked, which forwards them to the optional
 * listener from setListener.
 */
package uz.avtoelon.category.presentation.categoryview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kz.albevo.sdk.imageload.ImageLoaderRequestFactory

import uz.avtoelon.category.presentation.categoryview.CategoryViewItem
import uz.avtoelon.category.presentation.categoryview.PostAdvertMenuViewItem
import uz.avtoelon.category.presentation.categoryview.PostCategoryViewItem
import uz.avtoelon.category.presentation.categoryview.PostSectionViewItem
import uz.avtoelon.category.presentation.categoryview.SearchCategoryViewItem
import uz.avtoelon.category.presentation.categoryview.SearchSectionViewItem
import uz.avtoelon.category.presentation.categoryview.adapter.holders.BaseCategoryViewHolder
import uz.avtoelon.category.presentation.categoryview.adapter.holders.CategoryViewHolderClickListener
import uz.avtoelon.category.presentation.categoryview.adapter.holders.PostCategoryViewHolder
import uz.avtoelon.category.presentation.categoryview.adapter.holders.PostSectionViewHolder
import uz.avtoelon.category.presentation.categoryview.adapter.holders.SearchCategoryViewHolder
import uz.avtoelon.category.presentation.categoryview.adapter.holders.SearchSectionViewHolder

internal class CategoryAdapter(private val imageLoadManager: ImageLoaderRequestFactory) :
    RecyclerView.Adapter<BaseCategoryViewHolder<in CategoryViewItem>>(),
    CategoryViewHolderClickListener {

    /**
     * Owned by the adapter: setCategories copies the caller's items into it instead of keeping the
     * caller's list.
     */
    private val data: MutableList<CategoryViewItem> = mutableListOf()
    private var isLastDividerVisible = false
    private var itemClickListener: CategoryItemClickListener? = null

    override fun onBindViewHolder(holder: BaseCategoryViewHolder<in CategoryViewItem>, position: Int) {
        // Every row except the last shows its divider, and the last row shows one only when
        // isLastDividerVisible is set. For example, with three items and the flag off, rows 0 and
        // 1 get a divider and row 2 does not.
        val isLastItem = holder.adapterPosition == itemCount - 1
        holder.onBind(data[position], isLastItem && isLastDividerVisible || !isLastItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCategoryViewHolder<CategoryViewItem> {
        // The view type is itself a layout id, so it is inflated directly.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // The casts depend on getItemViewType pairing each item class with the holder built for
        // that layout. Any other view type throws.
        @Suppress("UNCHECKED_CAST")
        return when (viewType) {
            SEARCH_SECTION_TYPE -> SearchSectionViewHolder(view, this) as BaseCategoryViewHolder<CategoryViewItem>
            POST_SECTION_TYPE -> PostSectionViewHolder(view, this) as BaseCategoryViewHolder<CategoryViewItem>
            SEARCH_CATEGORY_TYPE -> {
                SearchCategoryViewHolder(
                    view,
                    this,
                    imageLoadManager
                ) as BaseCategoryViewHolder<CategoryViewItem>
            }
            POST_CATEGORY_TYPE -> PostCategoryViewHolder(
                view,
                this
            ) as BaseCategoryViewHolder<CategoryViewItem>
            else -> throw IllegalArgumentException("Cannot find loader for view type $viewType")
        }
    }

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int {
        // Because this when has no else branch, it must cover every subtype of CategoryViewItem.
        // PostAdvertMenuViewItem reuses the post category layout and holder.
        return when (data[position]) {
            is SearchSectionViewItem -> SEARCH_SECTION_TYPE
            is PostSectionViewItem -> POST_SECTION_TYPE
            is SearchCategoryViewItem -> SEARCH_CATEGORY_TYPE
            is PostCategoryViewItem -> POST_CATEGORY_TYPE
            is PostAdvertMenuViewItem -> POST_CATEGORY_TYPE
        }
    }

    /**
     * Does nothing while no listener is set.
     */
    override fun onCategoryHolderClicked(item: CategoryViewItem) {
        itemClickListener?.onCategoryClicked(item)
    }

    fun setCategories(categories: List<CategoryViewItem>) {
        with(data) {
            clear()
            addAll(categories)
        }
        // Rebinds every row, which also recomputes which row is last for the divider.
        notifyDataSetChanged()
    }

    fun setLastDividerVisibility(isVisible: Boolean) {
        // Does not notify the adapter, so the change shows only on the next bind, for example
        // after setCategories.
        isLastDividerVisible = isVisible
    }

    fun setListener(listener: CategoryItemClickListener?) {
        itemClickListener = listener
    }
}
