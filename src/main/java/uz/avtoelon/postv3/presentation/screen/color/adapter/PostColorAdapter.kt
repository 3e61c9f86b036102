/*
 * Binds a list of colour parameter items into PostColorViewHolder rows, handing the same click
 * listener to every holder it creates.
 */
package uz.avtoelon.postv3.presentation.screen.color.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

class PostColorAdapter(
    private val onPostParameterListItemClickListener: OnPostParameterListItemClickListener
) : RecyclerView.Adapter<PostColorViewHolder>() {

    private var items: List<PostParameterListItemViewData> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostColorViewHolder =
        PostColorViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_post_color, parent, false),
            onPostParameterListItemClickListener
        )

    override fun onBindViewHolder(holder: PostColorViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Reads itemCount, so it reflects the last submitted list.
     */
    fun isEmpty(): Boolean = itemCount == 0

    /**
     * Swaps in the new list by reference and redraws everything with notifyDataSetChanged; there
     * is no diffing, so even an unchanged list rebinds every row.
     */
    fun submitItems(items: List<PostParameterListItemViewData>) {
        this.items = items
        notifyDataSetChanged()
    }
}
