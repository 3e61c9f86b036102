/*
 * Displays rent terms one row per item from a private list that setData replaces whole and redraws
 * through notifyDataSetChanged.
 */
package uz.avtoelon.advert.details.presentation.rentterms

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.model.RentTermsItem

/**
 * The rent terms of an advert, one row a term.
 */
class RentTermsAdapter : RecyclerView.Adapter<AdvertRentTermsViewHolder>() {

    private val items = mutableListOf<RentTermsItem>()

    fun setData(rentTerms: List<RentTermsItem>) {
        // Clearing first keeps rows from earlier calls from piling up. An empty list leaves zero
        // rows.
        items.clear()
        items.addAll(rentTerms)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AdvertRentTermsViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_item_advert_details_rent_terms, parent, false)
    )

    override fun onBindViewHolder(holder: AdvertRentTermsViewHolder, position: Int) = holder.onBind(items[position])

    override fun getItemCount() = items.size
}
