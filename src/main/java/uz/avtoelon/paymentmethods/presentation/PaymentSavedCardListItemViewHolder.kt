/*
 * Binds one saved-card row by showing the item's icon, card number and expiration text. Tapping
 * the delete button passes the bound item to a callback supplied by the caller. Views are looked
 * up once, when the holder is created, and reused on every bind.
 */
package uz.avtoelon.paymentmethods.presentation

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R
import uz.avtoelon.paymentmethods.presentation.model.PaymentSavedCardListItemData

class PaymentSavedCardListItemViewHolder(
    itemView: View,
    private val onClickListener: (PaymentSavedCardListItemData) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    private val cardNumberTextView =
        itemView.findViewById<TextView>(R.id.layout_item_payment_saved_card_list_card_number)
    private val expirationTextView =
        itemView.findViewById<TextView>(R.id.layout_item_payment_saved_card_list_card_expiration_date)
    private val icon =
        itemView.findViewById<ImageView>(R.id.layout_item_payment_saved_card_list_icon)
    private val deleteButton =
        itemView.findViewById<ImageButton>(R.id.layout_item_payment_saved_card_list_delete_button)

    fun onBind(item: PaymentSavedCardListItemData) {
        icon.setImageResource(item.iconRes)
        cardNumberTextView.text = item.cardNumber
        expirationTextView.text = item.expirationDate
        // The listener is replaced on every bind, so a recycled row reports the item it currently
        // shows rather than an earlier one.
        deleteButton.setOnClickListener { onClickListener(item) }
    }
}
