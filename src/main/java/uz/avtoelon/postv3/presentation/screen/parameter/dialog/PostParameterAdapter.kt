/*
 * Shows parameter items in a RecyclerView. It inflates one row layout per item and passes each
 * holder the item, the shared click listener and a flag saying whether the row is the last one.
 */
package uz.avtoelon.postv3.presentation.screen.parameter.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

class PostParameterAdapter(
    private val listener: PostParameterClickListener
) : RecyclerView.Adapter<PostParameterViewHolder>() {

    private val items = mutableListOf<PostParameterListItemViewData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostParameterViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.item_post_parameter_list, parent, false).run {
            PostParameterViewHolder(this)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PostParameterViewHolder, position: Int) {
        // Only the final position gets true, and the holder uses it to hide the divider. With a
        // single item, position 0 is also the last.
        val isLastItem = position == items.lastIndex
        holder.onBind(items[position], listener, isLastItem)
    }

    fun submitList(itemsList: List<PostParameterListItemViewData>) {
        items.clear()
        items.addAll(itemsList)
        // Every row is redrawn because the list is replaced wholesale, with no diffing.
        notifyDataSetChanged()
    }
}
