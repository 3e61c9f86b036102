package kz.albevo.postadvert.presentation.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the contacts list; it drops its listeners when recycled.
 */
abstract class ContactsAdapterItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun onViewRecycled()
}
