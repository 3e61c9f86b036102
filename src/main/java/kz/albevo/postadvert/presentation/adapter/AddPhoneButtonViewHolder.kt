/*
 * Holds a row that works as one big button: a tap anywhere on the item calls the listener supplied
 * by onBind, and recycling detaches that listener.
 */
package kz.albevo.postadvert.presentation.adapter

import android.view.View
import kz.albevo.postadvert.presentation.AddPhoneButtonClickListener

class AddPhoneButtonViewHolder(
    itemView: View
): ContactsAdapterItem(itemView) {

    private var addPhoneButtonClickListener: AddPhoneButtonClickListener? = null

    init {
        itemView.setOnClickListener {
            // Taps that arrive before onBind or after recycling find no listener and do nothing.
            addPhoneButtonClickListener?.onAddPhoneClicked()
        }
    }

    fun onBind(addPhoneButtonClickListener: AddPhoneButtonClickListener){
        this.addPhoneButtonClickListener = addPhoneButtonClickListener
    }

    override fun onViewRecycled() {
        addPhoneButtonClickListener = null
    }
}
