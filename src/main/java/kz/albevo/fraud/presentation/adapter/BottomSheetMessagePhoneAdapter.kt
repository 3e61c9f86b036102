/*
 * Shows phone strings, one inflated row each, and passes a tapped number to the listener. setItems
 * swaps in the whole list and redraws every row.
 */
package kz.albevo.fraud.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.message.R

class BottomSheetMessagePhoneAdapter(
    private val phoneClickListener: BottomSheetMessagePhoneClickListener
) : RecyclerView.Adapter<BottomSheetMessagePhoneViewHolder>() {

    private var phones : List<String> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = BottomSheetMessagePhoneViewHolder(
        LayoutInflater.from(parent.context)
        .inflate(R.layout.item_bottom_sheet_message_phone, parent, false)
    )

    override fun onBindViewHolder(
        holder: BottomSheetMessagePhoneViewHolder,
        position: Int
    ) {
        val phone = phones[position]
        holder.onBind(phone)
        // Set again on every bind, so a recycled holder reports the number it now shows, not an
        // earlier one.
        holder.itemView.setOnClickListener { phoneClickListener.onPhoneClicked(phone) }
    }

    override fun getItemCount() = phones.size

    fun setItems(items: List<String>) {
        phones = items
        // Without this, RecyclerView would keep showing the old rows; no diff is computed, so
        // every row is rebound.
        notifyDataSetChanged()
    }
}
