/*
 * Base holder for payment list rows that stores the last bound item in data; overrides of onBind
 * must call super to keep it current.
 */
package uz.avtoelon.paymentmethods.presentation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodViewData

internal abstract class PaymentMethodViewHolder<T : PaymentMethodViewData>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    var data: T? = null

    open fun onBind(data: T) {
        this.data = data
    }
}
