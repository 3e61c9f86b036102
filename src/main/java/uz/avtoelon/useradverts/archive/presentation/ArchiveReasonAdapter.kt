/*
 * RecyclerView adapter that shows archive reasons as item_archive_reason rows and passes the same
 * click listener to every holder it binds.
 */
package uz.avtoelon.useradverts.archive.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonData

class ArchiveReasonAdapter(
    private val listener: ArchiveReasonClickListener
) : RecyclerView.Adapter<ArchiveReasonViewHolder>() {

    /**
     * The adapter's own copy of the items. submitList replaces its contents, so later changes to
     * the caller's list do not reach the adapter.
     */
    private val reasons = mutableListOf<ArchiveReasonData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArchiveReasonViewHolder {
        return ArchiveReasonViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.item_archive_reason,
            parent,
            false
        ))
    }

    override fun getItemCount(): Int = reasons.size

    override fun onBindViewHolder(holder: ArchiveReasonViewHolder, position: Int) {
        holder.onBind(reasons[position], listener)
    }

    fun submitList(reasonsList: List<ArchiveReasonData>) {
        reasons.clear()
        reasons.addAll(reasonsList)

        // Refreshes every row with no diffing, because the whole list has been swapped.
        notifyDataSetChanged()
    }
}
