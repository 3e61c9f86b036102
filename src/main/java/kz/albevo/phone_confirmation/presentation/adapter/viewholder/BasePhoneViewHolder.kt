/*
 * Base for the list's holders. bind stores the item so listeners set up at creation can read the
 * current item; it is null before the first bind, and overrides must call super.bind.
 */
package kz.albevo.phone_confirmation.presentation.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.phone_confirmation.presentation.model.ConfirmedPhonesViewData

abstract class BasePhoneViewHolder<T : ConfirmedPhonesViewData>(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    protected var viewData: T? = null

    open fun bind(viewData: T) {
        this.viewData = viewData
    }
}
