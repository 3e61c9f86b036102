/*
 * Binds one archive reason row by showing its title and sending taps to the given listener.
 */
package uz.torvilio.useradverts.archive.presentation

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uz.torvilio.R
import uz.torvilio.useradverts.archive.presentation.model.ArchiveReasonData

internal class ArchiveReasonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var titleTextView: TextView = view.findViewById(R.id.item_archive_reason_text)
    private var listener: ArchiveReasonClickListener? = null

    fun onBind(item: ArchiveReasonData, listener: ArchiveReasonClickListener) {
        this.listener = listener
        titleTextView.text = item.reasonTitle
        // The click handler is replaced on every bind, so a recycled row always reports the item
        // it currently shows.
        itemView.setOnClickListener { listener.onItemClicked(item) }
    }
}
