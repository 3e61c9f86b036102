/*
 * Binds a section header row: its text, plus a top margin chosen per item.
 */
package kz.albevo.authentication.settings.phonelist.presentation.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import kz.albevo.authentication.R
import kz.albevo.authentication.settings.phonelist.presentation.model.PhoneViewData

internal class HeaderPhoneViewHolder(itemView: View) : BasePhoneViewHolder<PhoneViewData.Header>(itemView) {

    private val labelTextView: TextView = itemView.findViewById(R.id.item_phone_list_header_label)
    /**
     * Read once in pixels from the margin_16x dimension when the holder is created, then reused on
     * every bind.
     */
    private val headerTopMargin = itemView.resources.getDimensionPixelSize(R.dimen.margin_16x)

    override fun bind(viewData: PhoneViewData.Header) {
        super.bind(viewData)
        labelTextView.text = viewData.text
        // Set on every bind, so a recycled row does not keep the previous item's margin.
        itemView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // A header with shouldUseTopMargin false gets a margin of 0, for example the first
            // header in a list.
            topMargin = if (viewData.shouldUseTopMargin) headerTopMargin else 0
        }
    }
}
