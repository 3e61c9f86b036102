/*
 * Binds a phone entry to a row with a text and a switch: the text shows the formatted number and
 * the switch shows the selection. Each bind installs a click handler that reports the entry, its
 * position and the new state to itemClickListener.
 */
package kz.albevo.postadvert.presentation.adapter

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.authentication.domain.SimplePhoneNumberFormatter
import kz.albevo.postadvert.R
import kz.albevo.postadvert.domain.model.PhoneData

class PhoneConfirmedViewHolder(
    itemView: View,
    private val phoneNumberFormatter: SimplePhoneNumberFormatter
) : RecyclerView.ViewHolder(itemView) {

    private val phoneText: TextView = itemView.findViewById(R.id.layout_item_contacts_confirmed_text_phone)
    private val phoneSwitch: SwitchCompat = itemView.findViewById(R.id.layout_item_contacts_switch)

    var itemClickListener: PhoneConfirmedClickListener? = null

    fun onBind(phoneData: PhoneData) {
        phoneText.text = phoneNumberFormatter.format(phoneData.phone)
        phoneSwitch.isChecked = phoneData.isSelected

        // Replaced on every bind so the handler captures the current phoneData; isChecked is read
        // after the click has already toggled the switch.
        phoneSwitch.setOnClickListener {
            val isChecked = phoneSwitch.isChecked
            itemClickListener?.onSwitchClicked(adapterPosition, phoneData, isChecked)
        }
    }

    interface PhoneConfirmedClickListener {
        fun onSwitchClicked(position: Int, phoneData: PhoneData, isChecked: Boolean)
    }

}
