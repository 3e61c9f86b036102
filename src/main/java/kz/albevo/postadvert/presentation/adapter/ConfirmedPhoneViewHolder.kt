/*
 * Shows one confirmed phone as a labelled checkbox. onBind stores the item, writes the formatted
 * number as the label and sets the check state. The change listener, created once in init, reads
 * the stored item and reports position, phone and new state to the listener set through
 * setPhoneConfirmedClickListener. Recycling clears both stored references.
 */
package kz.albevo.postadvert.presentation.adapter

import android.view.View
import kz.albevo.authentication.domain.SimplePhoneNumberFormatter
import kz.albevo.kolesadesign.post_parameters.ParameterCheckboxView
import kz.albevo.postadvert.R
import kz.albevo.postadvert.presentation.ConfirmedPhoneSwitchChangeListener
import kz.albevo.postadvert.presentation.model.ContactsAdapterData

class ConfirmedPhoneViewHolder(
    itemView: View,
    private val phoneNumberFormatter: SimplePhoneNumberFormatter
) : ContactsAdapterItem(itemView) {

    private val phoneCheckbox = itemView.findViewById<ParameterCheckboxView>(R.id.layout_item_contacts_switch)

    private var confirmedPhone: ContactsAdapterData.ConfirmedPhone? = null

    private var itemPhoneSwitchChangeListener: ConfirmedPhoneSwitchChangeListener?  = null

    init {
        phoneCheckbox.setOnCheckedChangeListener { _, checked ->
            confirmedPhone?.phone?.let {
                itemPhoneSwitchChangeListener?.onSwitchStateChanged(adapterPosition, it, checked)
            }
        }
    }

    fun onBind(confirmedPhone: ContactsAdapterData.ConfirmedPhone){
        this.confirmedPhone = confirmedPhone

        phoneCheckbox.run {
            setLabel(phoneNumberFormatter.format(confirmedPhone.phone))
            setChecked(confirmedPhone.isSelected)
        }
    }

    override fun onViewRecycled() {
        confirmedPhone = null
        itemPhoneSwitchChangeListener = null
    }

    fun setPhoneConfirmedClickListener(confirmedPhoneSwitchChangeListener: ConfirmedPhoneSwitchChangeListener){
        itemPhoneSwitchChangeListener = confirmedPhoneSwitchChangeListener
    }
}
