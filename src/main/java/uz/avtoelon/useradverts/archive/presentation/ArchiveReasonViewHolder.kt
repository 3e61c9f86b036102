/*
 * Holds one archive reason row. Binding sets the title text and replaces the row's click handler,
 * so a recycled view reports the item it was last bound to.
 */
package uz.avtoelon.useradverts.archive.presentation

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonData

class ArchiveReasonViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var titleTextView: TextView = view.findViewById(R.id.item_archive_reason_text)

    private var listener: ArchiveReasonClickListener? = null

    fun onBind(item: ArchiveReasonData, listener: ArchiveReasonClickListener) {
        this.listener = listener

        titleTextView.text = item.reasonTitle

        itemView.setOnClickListener { listener.onItemClicked(item) }
    }

}
