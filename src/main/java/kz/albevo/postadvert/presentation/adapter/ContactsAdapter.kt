/*
 * Lists phone entries in RecyclerView rows that all use one layout and are each rendered by
 * PhoneConfirmedViewHolder. setPhones replaces the adapter's own copy and redraws every row.
 * Binding hooks the adapter in as the row's switch listener and recycling unhooks it, so switch
 * taps go from the holder to onSwitchClicked and then to phoneSelectionListener as position, phone
 * number and checked state.
 */
package kz.albevo.postadvert.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.authentication.domain.SimplePhoneNumberFormatter
import kz.albevo.postadvert.R
import kz.albevo.postadvert.domain.model.PhoneData
import kz.albevo.postadvert.presentation.PhoneSelectionListener

class ContactsAdapter(
    private val phoneNumberFormatter: SimplePhoneNumberFormatter
) : RecyclerView.Adapter<PhoneConfirmedViewHolder>(), PhoneConfirmedViewHolder.PhoneConfirmedClickListener {

    private val phones: MutableList<PhoneData> = mutableListOf()

    var phoneSelectionListener: PhoneSelectionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneConfirmedViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_contacts_confirmed_phone, parent, false)
        return PhoneConfirmedViewHolder(view, phoneNumberFormatter)
    }

    override fun getItemCount(): Int {
        return phones.count()
    }

    override fun onBindViewHolder(holder: PhoneConfirmedViewHolder, position: Int) {
        holder.onBind(phones[position])
        holder.itemClickListener = this
    }

    override fun onViewRecycled(holder: PhoneConfirmedViewHolder) {
        holder.itemClickListener = null
        super.onViewRecycled(holder)
    }

    fun setPhones(phonesList: List<PhoneData>) {
        // The contents are copied into the adapter's list, so later changes to the caller's list
        // are not seen until setPhones runs again.
        phones.clear()
        phones.addAll(phonesList)
        notifyDataSetChanged()
    }

    override fun onSwitchClicked(position: Int, phoneData: PhoneData, isChecked: Boolean) {
        phoneSelectionListener?.onPhoneSelectionChanged(position, phoneData.phone, isChecked)
    }
}
