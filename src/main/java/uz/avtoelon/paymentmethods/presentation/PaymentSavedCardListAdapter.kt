/*
 * Lists saved payment cards in a RecyclerView using a single row layout. Every holder gets the
 * same click callback, typed to receive a card item. setItems replaces the adapter-owned list and
 * rebinds all rows.
 */
package uz.avtoelon.paymentmethods.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R
import uz.avtoelon.paymentmethods.presentation.model.PaymentSavedCardListItemData

internal class PaymentSavedCardListAdapter(
    private val onClickListener: (PaymentSavedCardListItemData) -> Unit
) : RecyclerView.Adapter<PaymentSavedCardListItemViewHolder>() {

    private val savedCards = mutableListOf<PaymentSavedCardListItemData>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PaymentSavedCardListItemViewHolder = PaymentSavedCardListItemViewHolder(
        itemView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.layout_item_payment_saved_card_list,
                parent,
                false
            ),
        onClickListener = onClickListener
    )

    override fun onBindViewHolder(holder: PaymentSavedCardListItemViewHolder, position: Int) {
        holder.onBind(item = savedCards[position])
    }

    override fun getItemCount(): Int = savedCards.size

    /**
     * Copies into the internal list, so later changes to the passed list stay hidden until
     * setItems is called again; an empty list clears all rows.
     */
    fun setItems(savedCardsList: List<PaymentSavedCardListItemData>) {
        savedCards.clear()
        savedCards.addAll(savedCardsList)
        notifyDataSetChanged()
    }
}
