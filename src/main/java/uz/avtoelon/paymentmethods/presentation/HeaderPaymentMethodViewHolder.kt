/*
 * Shows a header row in the payment method list by copying the header view data's text into a
 * single TextView on each bind.
 */
package uz.avtoelon.paymentmethods.presentation

import android.view.View
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodViewData.HeaderPaymentMethodViewData

internal class HeaderPaymentMethodViewHolder(
    itemView: View,
) : PaymentMethodViewHolder<HeaderPaymentMethodViewData>(itemView) {

    /**
     * Looked up once per holder rather than on every bind.
     */
    private val title: TextView = itemView.findViewById(R.id.item_bottom_sheet_payment_header_text)

    override fun onBind(data: HeaderPaymentMethodViewData) {
        title.text = data.text
    }
}
