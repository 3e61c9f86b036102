/*
 * Shows specify-search sections in a RecyclerView. A ListAdapter diffs each submitted list with
 * SpecifySearchCategoryAdapterDiffUtil and creates one section holder per row. Every holder gets
 * the same click listener, so category taps reach the contract's ItemClickListener.
 */
package uz.avtoelon.search.specifysearch.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import uz.avtoelon.R
import uz.avtoelon.search.specifysearch.presentation.SpecifySearchCategoryContract
import uz.avtoelon.search.specifysearch.presentation.model.SpecifySearchSectionViewData

class SpecifySearchCategoryAdapter(
    private val itemClickListener: SpecifySearchCategoryContract.ItemClickListener
) : ListAdapter<SpecifySearchSectionViewData, SpecifySearchSectionViewHolder>(
        SpecifySearchCategoryAdapterDiffUtil()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecifySearchSectionViewHolder {
        // attachToRoot is false because RecyclerView attaches the returned view itself, while
        // parent is still passed so the layout's params resolve against it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_specify_search_section, parent, false)
        return SpecifySearchSectionViewHolder(view, itemClickListener)
    }

    override fun onBindViewHolder(holder: SpecifySearchSectionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun isEmpty(): Boolean {
        // itemCount reflects the list ListAdapter has committed, so right after submitList this
        // can still describe the previous list until the background diff finishes.
        return itemCount == 0
    }
}

/**
 * A section keeps its identity by title; any other change rebinds it.
 */
internal class SpecifySearchCategoryAdapterDiffUtil : DiffUtil.ItemCallback<SpecifySearchSectionViewData>() {

    /**
     * Two sections with the same title count as the same row, so the diff may pair them and rebind
     * one rather than insert a new row.
     */
    override fun areItemsTheSame(oldItem: SpecifySearchSectionViewData, newItem: SpecifySearchSectionViewData) =
        oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: SpecifySearchSectionViewData, newItem: SpecifySearchSectionViewData) =
        oldItem == newItem
}
