/*
 * RecyclerView adapter for the account's phone list. It keeps its own copy of the phones, replaced
 * as a whole by setItems, which redraws every row. Each bind fills a recycled holder with its
 * phone's number and a delete listener that reports that phone to the action listener.
 */
package kz.albevo.authentication.settings.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.authentication.R
import kz.albevo.authentication.settings.phone.model.PresentationPhone

/**
 * One row a phone: its formatted number and a delete button.
 */
class PhoneSettingsAdapter(
    private val actionListener: PhoneSettingsActionListener
) : RecyclerView.Adapter<PhoneSettingsAdapter.PhoneViewHolder>() {

    /**
     * A private copy, so later changes to the list passed to setItems do not reach the rows.
     */
    private val items = mutableListOf<PresentationPhone>()

    fun setItems(phones: List<PresentationPhone>) {
        items.clear()
        items.addAll(phones)
        // Redraws every row without item animations, since the whole list may change.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneViewHolder =
        PhoneViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_phone_settings, parent, false))

    override fun onBindViewHolder(holder: PhoneViewHolder, position: Int) {
        val phone = items[position]
        holder.number.text = phone.formattedPhoneNumber
        // The listener is set again on each bind, so a recycled holder reports the phone it now
        // shows.
        holder.delete.setOnClickListener { actionListener.onDeleteClicked(phone) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The views are found once when the holder is created and reused on each bind.
     */
    class PhoneViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.layout_item_phone_settings_number)
        val delete: View = view.findViewById(R.id.layout_item_phone_settings_delete)
    }
}
