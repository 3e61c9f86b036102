/*
 * Shows the add-number row, whose button reports onAddMainPhoneClicked to the adapter callback.
 * The listener is set once, when the holder is created, and does not depend on the bound item.
 */
package kz.albevo.phone_confirmation.presentation.adapter.viewholder

import android.view.View
import android.widget.TextView
import kz.albevo.phone_confirmation.R
import kz.albevo.phone_confirmation.presentation.adapter.ConfirmedPhonesAdapterCallback
import kz.albevo.phone_confirmation.presentation.model.ConfirmedPhonesViewData

class AddPhoneViewHolder(
    itemView: View,
    callback: ConfirmedPhonesAdapterCallback
) : BasePhoneViewHolder<ConfirmedPhonesViewData.AddNumberView>(itemView) {
    private val addMainPhoneButton: TextView =
        itemView.findViewById(R.id.layout_item_confirmed_phones_add_number_button)

    init {
        addMainPhoneButton.setOnClickListener {
            callback.onAddMainPhoneClicked()
        }
    }
}
