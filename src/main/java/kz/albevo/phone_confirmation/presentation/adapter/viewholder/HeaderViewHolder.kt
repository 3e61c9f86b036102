/*
 * Shows a section title and sets the row's top margin, using the larger margin when the item asks
 * for extra space. Both pixel sizes are read from resources once per holder.
 */
package kz.albevo.phone_confirmation.presentation.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import kz.albevo.phone_confirmation.R
import kz.albevo.phone_confirmation.presentation.model.ConfirmedPhonesViewData

class HeaderViewHolder(
    itemView: View
) : BasePhoneViewHolder<ConfirmedPhonesViewData.Header>(itemView) {
    private val titleTextView: TextView = itemView.findViewById(R.id.layout_item_confirmed_phones_title)
    private val defaultTopMargin = itemView.resources.getDimensionPixelSize(R.dimen.margin_16x)
    private val extraTopMargin = itemView.resources.getDimensionPixelSize(R.dimen.margin_24x)

    override fun bind(viewData: ConfirmedPhonesViewData.Header) {
        super.bind(viewData)
        titleTextView.text = viewData.title

        // A margin is written on every bind because holders are reused. A holder first bound with
        // the extra margin and then with a plain header would otherwise keep the larger margin.
        val topMarginPx = if (viewData.shouldApplyExtraTopMargin) extraTopMargin else defaultTopMargin
        itemView.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = topMarginPx }
    }
}
