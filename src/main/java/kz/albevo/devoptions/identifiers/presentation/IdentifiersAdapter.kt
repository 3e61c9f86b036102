/*
 * Shows a list of IdentifierData in a RecyclerView, inflating the same row layout for every
 * holder. Each bind hands the holder one shared click listener, which receives a row position
 * rather than the item, so the listener must map that position back to the data.
 */
package kz.albevo.devoptions.identifiers.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.devoptions.R
import kz.albevo.devoptions.identifiers.domain.model.IdentifierData

/**
 * The adapter mutates the given list in place, so a caller's list passed here is cleared and
 * refilled by the next setList.
 */
internal class IdentifiersAdapter(
    private val identifiersDataList: MutableList<IdentifierData> = mutableListOf(),
    private val identifierItemClickListener: IdentifierItemClickListener
) : RecyclerView.Adapter<IdentifiersViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdentifiersViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recycler_activity_identifiers, parent, false)
        return IdentifiersViewHolder(view)
    }

    override fun onBindViewHolder(holder: IdentifiersViewHolder, position: Int) {
        holder.onBind(identifiersDataList[position], identifierItemClickListener)
    }

    override fun getItemCount(): Int {
        return identifiersDataList.size
    }

    /**
     * Replaces the contents in place and then redraws every row. The adapter keeps no diff, so
     * without notifyDataSetChanged the rows would keep showing stale data.
     */
    fun setList(identifiersList: List<IdentifierData>) {
        identifiersDataList.clear()
        identifiersDataList.addAll(identifiersList)
        notifyDataSetChanged()
    }
}
