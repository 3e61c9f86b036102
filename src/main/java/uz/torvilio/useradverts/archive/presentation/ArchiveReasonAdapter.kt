/*
 * Shows archive reasons in a RecyclerView, inflating item_archive_reason for each row. Each bound
 * row gets its item and the one listener passed to this adapter. The adapter keeps its own list,
 * which submitList replaces wholesale.
 */
package uz.torvilio.useradverts.archive.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uz.torvilio.R
import uz.torvilio.useradverts.archive.presentation.model.ArchiveReasonData

internal class ArchiveReasonAdapter(private val listener: ArchiveReasonClickListener) :
    RecyclerView.Adapter<ArchiveReasonViewHolder>() {

    private val reasons: MutableList<ArchiveReasonData> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArchiveReasonViewHolder =
        ArchiveReasonViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_archive_reason, parent, false)
        )

    override fun getItemCount(): Int = reasons.size

    override fun onBindViewHolder(holder: ArchiveReasonViewHolder, position: Int) {
        holder.onBind(reasons[position], listener)
    }

    /**
     * Copies the items into the private list, so later changes to the caller's list do not reach
     * the adapter. notifyDataSetChanged redraws every row because no diff is computed.
     */
    fun submitList(reasonsList: List<ArchiveReasonData>) {
        reasons.clear()
        reasons.addAll(reasonsList)
        notifyDataSetChanged()
    }
}
