/*
 * Fills one saved-card row from its view data: card number, expiration date, icon, text colour, a
 * tinted background and a click handler. onBind runs again each time the row is reused for other
 * data, so each bind overwrites every view property it sets and replaces the click listener. A
 * click forwards the data bound most recently to the shared item click listener.
 */
package uz.avtoelon.paymentmethods.presentation

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import kz.albevo.kolesadesign.utils.setTextColorRes
import uz.avtoelon.R
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodViewData

internal class SavedPaymentMethodViewHolder(itemView: View,
                                   private val itemClickListener: PaymentMethodItemClickListener) :
    PaymentMethodViewHolder<PaymentMethodViewData.SavedPaymentMethodViewData>(itemView) {

    /**
     * The views are looked up once per holder and reused on every bind, so a layout used for this
     * holder needs all four ids.
     */
    private val container = itemView.findViewById<ViewGroup>(R.id.item_bottom_sheet_saved_payment_container)
    private val icon = itemView.findViewById<ImageView>(R.id.item_bottom_sheet_saved_payment_method_icon)
    private val cardNumber = itemView.findViewById<TextView>(R.id.item_bottom_sheet_saved_payment_card_number)
    private val expirationDate = itemView.findViewById<TextView>(R.id.item_bottom_sheet_saved_payment_card_expiration_date)

    override fun onBind(data: PaymentMethodViewData.SavedPaymentMethodViewData) {
        cardNumber.text = data.cardNumber
        expirationDate.text = data.expirationDate
        icon.setImageResource(data.iconRes)

        cardNumber.setTextColorRes(data.textColor)
        expirationDate.setTextColorRes(data.textColor)

        // The tint goes on a new drawable built from the background's constant state, not on the
        // background itself. If the drawable has no constant state, the safe calls give null and
        // the container is left with no background.
        container.background = container.background.mutate().constantState?.newDrawable()?.apply {
            setTint(ContextCompat.getColor(itemView.context, data.backgroundColorRes))
        }

        // The listener captures this bind's data, so a recycled row reports the card it shows now,
        // not the one it showed earlier.
        itemView.setOnClickListener {
            itemClickListener.onClick(data)
        }
    }
}
