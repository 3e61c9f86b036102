/*
 * Shows year periods in a RecyclerView, one row per period, each row getting the shared click
 * listener. The whole list is replaced through submitItems; since the payload overload of
 * onBindViewHolder is not overridden, RecyclerView always routes rows to the holder's full bind.
 */
package uz.avtoelon.postv3.presentation.screen.year.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.year.PostYearContract
import uz.avtoelon.postv3.presentation.screen.year.model.PostYearPeriodViewData

class PostYearPeriodAdapter(
    private val itemClickListener: PostYearContract.ItemClickListener,
) : RecyclerView.Adapter<PostYearPeriodViewHolder>() {

    private var items = emptyList<PostYearPeriodViewData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostYearPeriodViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_post_year_period, parent, false)
        return PostYearPeriodViewHolder(view, itemClickListener)
    }

    override fun onBindViewHolder(
        holder: PostYearPeriodViewHolder,
        position: Int,
    ) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    fun submitItems(items: List<PostYearPeriodViewData>) {
        // Keeps the given list reference, and notifyDataSetChanged rebinds every row, so no item
        // animations run.
        this.items = items
        notifyDataSetChanged()
    }

    fun isEmpty() = itemCount == 0
}
