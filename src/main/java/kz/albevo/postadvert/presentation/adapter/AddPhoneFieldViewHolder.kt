/*
 * Holds a row whose confirm button is looked up once at construction and reports taps to the
 * listener handed in by onBind. Recycling clears that listener, so a reused row reports nothing
 * until it is bound again.
 */
package kz.albevo.postadvert.presentation.adapter

import android.view.View
import kz.albevo.kolesadesign.buttons.RaisedButton
import kz.albevo.postadvert.R
import kz.albevo.postadvert.presentation.FirstPhoneAdditionButtonListener

class AddPhoneFieldViewHolder(
    itemView: View
): ContactsAdapterItem(itemView) {

    private var firstPhoneAdditionButtonListener: FirstPhoneAdditionButtonListener? = null

    /**
     * Declared non-null, so the layout must contain this id or construction fails with an
     * exception.
     */
    private val confirmButton: RaisedButton = itemView.findViewById(R.id.layout_item_contacts_add_phone_confirm_button)

    init {
        confirmButton.setOnClickListener {
            onConfirmButtonClicked()
        }
    }

    private fun onConfirmButtonClicked() {
        firstPhoneAdditionButtonListener?.onAddFirstPhoneClicked()
    }

    fun onBind(firstPhoneAdditionButtonListener: FirstPhoneAdditionButtonListener){
        this.firstPhoneAdditionButtonListener = firstPhoneAdditionButtonListener
    }

    override fun onViewRecycled() {
        firstPhoneAdditionButtonListener = null
    }
}
