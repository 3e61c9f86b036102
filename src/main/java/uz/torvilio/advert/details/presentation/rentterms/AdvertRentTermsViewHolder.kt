/*
 * Holds the three text views of a rent-terms row, looked up once when the holder is created;
 * onBind copies the item's prepay, currency and period payment strings into them.
 */
package uz.torvilio.advert.details.presentation.rentterms

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uz.torvilio.R
import uz.torvilio.advert.details.presentation.model.RentTermsItem

class AdvertRentTermsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val prepay: TextView = itemView.findViewById(R.id.layout_item_advert_details_rent_terms_prepay)
    private val prepayCurrency: TextView = itemView.findViewById(R.id.layout_item_advert_details_rent_terms_period_prepay_currency)
    private val periodPayment: TextView = itemView.findViewById(R.id.layout_item_advert_details_rent_terms_period_payment)

    /**
     * Only sets text, so each rebind fully overwrites whatever a recycled view showed before.
     */
    fun onBind(item: RentTermsItem) {
        prepay.text = item.prepay
        prepayCurrency.text = item.currentCurrency
        periodPayment.text = item.periodAndPayment
    }
}
