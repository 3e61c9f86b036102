/*
 * Shows a mutable list of HeaderData as editable rows. It creates one HeaderViewHolder per row and
 * passes the activity's delete listener to each bind.
 */
package kz.albevo.devoptions.headers.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kz.albevo.devoptions.R
import kz.albevo.devoptions.headers.domain.model.HeaderData

internal class HeadersAdapter(
    val headersList: MutableList<HeaderData>,
    private val headerItemClickListener: HeaderItemClickListener
) : RecyclerView.Adapter<HeaderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recycler_activity_headers, parent, false)
        return HeaderViewHolder(view)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        val headerData = headersList[position]
        holder.onBind(headerData, headerItemClickListener)
    }

    override fun getItemCount(): Int {
        return headersList.size
    }

    /**
     * Refills the same list instance instead of replacing it, so the reference the activity reads
     * on save stays current. The items are the same objects that were received, and every row is
     * redrawn.
     */
    fun setHeaders(list: List<HeaderData>) {
        headersList.clear()
        headersList.addAll(list)
        notifyDataSetChanged()
    }
}
