/*
 * Holds one rent-terms row of the advert details list. It finds its three text views once, when it
 * is created, and fills them from a RentTermsItem on each bind.
 */
package uz.avtoelon.advert.details.presentation.rentterms

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.model.RentTermsItem

class AdvertRentTermsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val prepay: TextView = itemView.findViewById(R.id.layout_item_advert_details_rent_terms_prepay)
    private val prepayCurrency: TextView = itemView.findViewById(R.id.layout_item_advert_details_rent_terms_period_prepay_currency)
    private val periodPayment: TextView = itemView.findViewById(R.id.layout_item_advert_details_rent_terms_period_payment)

    /**
     * All three texts are overwritten on every call, so a recycled row keeps nothing from the item
     * it showed before.
     */
    fun onBind(item: RentTermsItem) {
        prepay.text = item.prepay
        prepayCurrency.text = item.currentCurrency
        periodPayment.text = item.periodAndPayment
    }
}
