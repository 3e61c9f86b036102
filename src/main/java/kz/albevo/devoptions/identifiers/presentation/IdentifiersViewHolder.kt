/*
 * Binds one identifier's title and value into a row and forwards copy-button clicks to the
 * listener, passing the holder's position at the moment of the click.
 */
package kz.albevo.devoptions.identifiers.presentation

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.devoptions.R
import kz.albevo.devoptions.identifiers.domain.model.IdentifierData

internal class IdentifiersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The views are looked up once per holder, because holders are reused across many binds.
     */
    private val titleTextView: TextView = itemView.findViewById(R.id.item_recycler_view_identifier_title)
    private val valueTextView: TextView = itemView.findViewById(R.id.item_recycler_view_identifier_value)
    private val copyButton: ImageButton = itemView.findViewById(R.id.item_recycler_view_identifier_copy_button)

    fun onBind(identifierData: IdentifierData, listener: IdentifierItemClickListener) {
        titleTextView.text = identifierData.title
        valueTextView.text = identifierData.value

        // Each bind replaces the previous click listener. The position is read when the click
        // happens, not when the row is bound, so it can be NO_POSITION (-1) while the row is being
        // removed.
        copyButton.setOnClickListener {
            listener.onIdentifierCopyButtonClick(adapterPosition)
        }
    }

}
