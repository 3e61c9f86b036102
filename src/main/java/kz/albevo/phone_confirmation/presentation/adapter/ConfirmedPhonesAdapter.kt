/*
 * Turns a list of ConfirmedPhonesViewData into header, phone number and add-phone rows of a
 * RecyclerView. getItemViewType maps each item's subtype to an ordinal of
 * ConfirmedPhonesAdapterViewType. onCreateViewHolder maps that ordinal back to the holder for that
 * row kind, and onBindViewHolder hands the item at the position to that holder's bind. ListAdapter
 * diffs new lists with ConfirmedPhonesDiffCallback. Clicks inside rows go out through the callback
 * passed to the number and add-phone holders.
 */
package kz.albevo.phone_confirmation.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import kz.albevo.phone_confirmation.R
import kz.albevo.phone_confirmation.presentation.adapter.viewholder.AddPhoneViewHolder
import kz.albevo.phone_confirmation.presentation.adapter.viewholder.BasePhoneViewHolder
import kz.albevo.phone_confirmation.presentation.adapter.viewholder.HeaderViewHolder
import kz.albevo.phone_confirmation.presentation.adapter.viewholder.NumberViewHolder
import kz.albevo.phone_confirmation.presentation.model.ConfirmedPhonesViewData

class ConfirmedPhonesAdapter(
    private val callback: ConfirmedPhonesAdapterCallback
) : ListAdapter<ConfirmedPhonesViewData, BasePhoneViewHolder<ConfirmedPhonesViewData>>(
    ConfirmedPhonesDiffCallback()
) {
    /**
     * Each holder is typed to one subtype, so these casts only hold because getItemViewType picks
     * the holder that matches the item at that position.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePhoneViewHolder<ConfirmedPhonesViewData> {
        // An ordinal that matches no enum entry throws instead of returning a holder.
        val adapterViewType = ConfirmedPhonesAdapterViewType.values().find { it.ordinal == viewType }
            ?: throw Exception("viewType $viewType not supported")

        return when (adapterViewType) {
            ConfirmedPhonesAdapterViewType.Header -> HeaderViewHolder(
                parent.inflateViewHolder(R.layout.layout_item_confirmed_phones_header_title)
            ) as BasePhoneViewHolder<ConfirmedPhonesViewData>
            ConfirmedPhonesAdapterViewType.Number -> NumberViewHolder(
                parent.inflateViewHolder(R.layout.layout_item_confirmed_phones_phone_info),
                callback
            ) as BasePhoneViewHolder<ConfirmedPhonesViewData>
            ConfirmedPhonesAdapterViewType.AddPhone -> AddPhoneViewHolder(
                parent.inflateViewHolder(R.layout.layout_item_confirmed_phones_add_number),
                callback
            ) as BasePhoneViewHolder<ConfirmedPhonesViewData>
        }
    }

    override fun onBindViewHolder(holder: BasePhoneViewHolder<ConfirmedPhonesViewData>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemViewType(position: Int): Int {
        val viewData = getItem(position)
        // There is no else branch, so a new view data subtype fails to compile until it gets its
        // own view type here.
        return when (viewData) {
            is ConfirmedPhonesViewData.Header -> ConfirmedPhonesAdapterViewType.Header.ordinal
            is ConfirmedPhonesViewData.Number -> ConfirmedPhonesAdapterViewType.Number.ordinal
            is ConfirmedPhonesViewData.AddNumberView -> ConfirmedPhonesAdapterViewType.AddPhone.ordinal
        }
    }
}

/**
 * The parent supplies layout params but the view is not attached, since RecyclerView adds the
 * holder's view itself.
 */
private fun ViewGroup.inflateViewHolder(@LayoutRes layoutResId: Int): View {
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
