/*
 * Shows brand choices in a RecyclerView as header rows and brand rows. Each item's class picks its
 * view type, the type picks the holder, and every holder binds from the same list. Taps on brand
 * rows go from the holder straight to the listener given here.
 */
package uz.avtoelon.postv3.presentation.screen.brand.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.BasePostParameterListItemViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterSectionListItemHeaderViewData

internal class BrandAdapter(
    private val onPostParameterListItemClickListener: OnPostParameterListItemClickListener
) : RecyclerView.Adapter<BrandBaseHolder>() {

    /**
     * Starts empty, so getItemCount is zero until submitItems is called.
     */
    private var items: List<BasePostParameterListItemViewData> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandBaseHolder {
        // Only the two codes returned by getItemViewType reach here; any other value throws.
        return when (viewType) {
            HEADER_ITEM -> BrandHeaderHolder(parent)
            BRAND_VIEW_ITEM -> BrandItemHolder(parent, onPostParameterListItemClickListener)
            else -> throw IllegalArgumentException("Unknown viewType:$viewType")
        }
    }

    override fun onBindViewHolder(holder: BrandBaseHolder, position: Int) {
        holder.onBind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Header view data maps to HEADER_ITEM, and every other item, whatever its class, becomes a
     * brand row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        return if (item is PostParameterSectionListItemHeaderViewData) {
            HEADER_ITEM
        } else {
            BRAND_VIEW_ITEM
        }
    }

    /**
     * Keeps the given list as is and redraws every row, with no diffing or item animations.
     */
    fun submitItems(items: List<BasePostParameterListItemViewData>) {
        this.items = items

        notifyDataSetChanged()
    }

    fun isEmpty() = itemCount == 0

    companion object {
        const val HEADER_ITEM = 0
        const val BRAND_VIEW_ITEM = 1
    }
}
