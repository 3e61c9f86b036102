/*
 * Shows one phone number with an option label whose color, end icon and text come from the item.
 * Tapping the label reports the bound phone through onPhoneNumberChosen.
 */
package kz.albevo.phone_confirmation.presentation.adapter.viewholder

import android.view.View
import android.widget.TextView
import kz.albevo.phone_confirmation.R
import kz.albevo.phone_confirmation.presentation.adapter.ConfirmedPhonesAdapterCallback
import kz.albevo.phone_confirmation.presentation.model.ConfirmedPhonesViewData
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.setDrawableEnd

class NumberViewHolder(
    itemView: View,
    private val callback: ConfirmedPhonesAdapterCallback
) : BasePhoneViewHolder<ConfirmedPhonesViewData.Number>(itemView) {
    private val numberTextView: TextView = itemView.findViewById(R.id.layout_item_confirmed_phones_number)
    private val optionTitleTextView: TextView =
        itemView.findViewById(R.id.layout_item_confirmed_phones_option_title)

    init {
        optionTitleTextView.setOnClickListener {
            // Reads viewData at click time, so a reused holder reports the phone it currently
            // shows, and a tap before any bind does nothing.
            viewData?.phone?.let { phone -> callback.onPhoneNumberChosen(phone) }
        }
    }

    override fun bind(viewData: ConfirmedPhonesViewData.Number) {
        super.bind(viewData)
        numberTextView.text = viewData.phone.formattedPhoneNumber

        // Color and icon are set on every bind because a reused holder would otherwise keep those
        // of its previous phone.
        val context = optionTitleTextView.context
        optionTitleTextView.setTextColor(context.getColorCompat(viewData.optionTitleColorResId))
        optionTitleTextView.setDrawableEnd(viewData.optionIconResId)
        optionTitleTextView.text = viewData.optionTitle
    }
}
