/*
 * Feeds category items into a RecyclerView grid in which the first two positions use a rectangle
 * cell and every later position uses a square cell. getItemViewType picks a type code from the
 * position, onCreateViewHolder builds the matching holder with the shared click listener, and
 * onBindViewHolder hands that holder the item at its position.
 */
package uz.avtoelon.sections.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.sections.presentation.SectionItemClickListener
import uz.avtoelon.sections.presentation.viewholders.SectionGridViewHolder
import uz.avtoelon.sections.presentation.viewholders.SectionRectangleGridViewHolder
import uz.avtoelon.sections.presentation.viewholders.SectionSquareGridViewHolder

internal class DefaultSectionsGridMenuAdapter(
    private val callback: SectionItemClickListener
) : RecyclerView.Adapter<SectionGridViewHolder<CategoryItem>>() {

    private val menuItems: MutableList<CategoryItem> = mutableListOf()

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // The type depends only on position, not on the item. With five items, positions 0 and
            // 1 get SECTION_VIEW_TYPE_RECTANGLE and positions 2 to 4 get SECTION_VIEW_TYPE_SQUARE.
            SECTION_VIEW_POSITION_ZERO, SECTION_VIEW_POSITION_ONE -> SECTION_VIEW_TYPE_RECTANGLE
            else -> SECTION_VIEW_TYPE_SQUARE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SectionGridViewHolder<CategoryItem> {
        return when (viewType) {
            SECTION_VIEW_TYPE_RECTANGLE -> SectionRectangleGridViewHolder(parent, callback)
            SECTION_VIEW_TYPE_SQUARE -> SectionSquareGridViewHolder(parent, callback)
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun onBindViewHolder(
        holder: SectionGridViewHolder<CategoryItem>,
        position: Int
    ) {
        holder.bind(menuItems[position])
    }

    override fun getItemCount(): Int {
        return menuItems.size
    }

    fun setSections(items: List<CategoryItem>) {
        menuItems.clear()
        menuItems.addAll(items)
        // The whole grid is redrawn because the replaced contents may differ anywhere, and an
        // empty list clears the grid.
        notifyDataSetChanged()
    }

}
