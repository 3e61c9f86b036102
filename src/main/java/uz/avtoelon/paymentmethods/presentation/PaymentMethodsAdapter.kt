/*
 * Shows payment method rows in a RecyclerView, with one row type per PaymentMethodViewData
 * subtype. getItemViewType maps each item's subtype to an int constant. onCreateViewHolder
 * inflates the matching layout and holder for that constant, and onBindViewHolder hands the item
 * at that position to the holder. The adapter owns the item list, and setData replaces it
 * wholesale and triggers a full rebind.
 */
package uz.avtoelon.paymentmethods.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import uz.avtoelon.R
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodViewData

internal class PaymentMethodsAdapter(
    private val itemClickListener: PaymentMethodItemClickListener,
    private val imageLoadManager: ImageLoaderRequestFactory
) : RecyclerView.Adapter<PaymentMethodViewHolder<in PaymentMethodViewData>>() {

    /**
     * Filled only by setData, so later changes to the caller's list do not reach the adapter.
     */
    private val paymentMethods = mutableListOf<PaymentMethodViewData>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PaymentMethodViewHolder<in PaymentMethodViewData> {
        // The unchecked casts let each concrete holder be returned as one that accepts any
        // PaymentMethodViewData. Correctness relies on getItemViewType pairing each item subtype
        // with its own holder type.
        @Suppress("UNCHECKED_CAST")
        return when (viewType) {
            HEADER_PAYMENT_METHOD_VIEW_TYPE -> HeaderPaymentMethodViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_bottom_sheet_payment_header,
                        parent,
                        false
                    )
            ) as PaymentMethodViewHolder<PaymentMethodViewData>
            SAVED_PAYMENT_METHOD_VIEW_TYPE -> SavedPaymentMethodViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_bottom_sheet_saved_payment_method,
                        parent,
                        false
                    ),
                itemClickListener
            ) as PaymentMethodViewHolder<PaymentMethodViewData>
            OTHER_PAYMENT_METHOD_VIEW_TYPE -> OtherPaymentMethodViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_bottom_sheet_payment_method,
                        parent,
                        false
                    ),
                imageLoadManager,
                itemClickListener
            ) as PaymentMethodViewHolder<PaymentMethodViewData>
            HEADER_MARGIN_PAYMENT_METHOD_VIEW_TYPE -> HeaderMarginPaymentMethodViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_bottom_sheet_payment_header_margin,
                        parent,
                        false
                    )
            ) as PaymentMethodViewHolder<PaymentMethodViewData>
            else -> EmptyPaymentMethodViewHolder(
                itemView = parent.rootView
            ) as PaymentMethodViewHolder<PaymentMethodViewData>
        }
    }

    override fun onBindViewHolder(
        holder: PaymentMethodViewHolder<in PaymentMethodViewData>,
        position: Int
    ) {
        // The position indexes the same list that getItemViewType read, so the holder created for
        // that type receives an item of its own subtype.
        holder.onBind(data = paymentMethods[position])
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so it covers every subtype. Adding a subtype needs a new
        // constant here and a matching branch in onCreateViewHolder.
        return when (paymentMethods[position]) {
            is PaymentMethodViewData.HeaderPaymentMethodViewData -> HEADER_PAYMENT_METHOD_VIEW_TYPE
            is PaymentMethodViewData.SavedPaymentMethodViewData -> SAVED_PAYMENT_METHOD_VIEW_TYPE
            is PaymentMethodViewData.OtherPaymentMethodViewData -> OTHER_PAYMENT_METHOD_VIEW_TYPE
            is PaymentMethodViewData.HeaderMarginPaymentMethodViewData -> HEADER_MARGIN_PAYMENT_METHOD_VIEW_TYPE
        }
    }

    override fun getItemCount(): Int = paymentMethods.size

    /**
     * Replaces all items and rebinds every row; no per-item change notifications are sent.
     */
    fun setData(paymentMethods: List<PaymentMethodViewData>) {
        this.paymentMethods.clear()
        this.paymentMethods.addAll(paymentMethods)
        notifyDataSetChanged()
    }
}
