package kz.albevo.authentication.settings.phonelist.presentation.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import kz.albevo.authentication.R
import kz.albevo.authentication.settings.phonelist.presentation.PhoneListContract
import kz.albevo.authentication.settings.phonelist.presentation.model.PhoneViewData

internal class NumberPhoneViewHolder(
    itemView: View,
    private val adapterClickListener: PhoneListContract.AdapterClickListener
) : BasePhoneViewHolder<PhoneViewData.Number>(itemView) {

    private val iconImageView: ImageView = itemView.findViewById(R.id.item_phone_list_number_icon)
    private val labelTextView: TextView = itemView.findViewById(R.id.item_phone_list_number_label)

    /**
     * viewData is read at click time, so a recycled holder reports its current item; before any
     * bind a click does nothing.
     */
    init {
        itemView.setOnClickListener { viewData?.let(adapterClickListener::onItemClick) }
        iconImageView.setOnClickListener { viewData?.let(adapterClickListener::onRemoveNumberClick) }
    }

    override fun bind(viewData: PhoneViewData.Number) {
        super.bind(viewData)
        labelTextView.text = viewData.phone.formattedPhoneNumber
        // The main number shows the remove icon only when it may be deleted.
        iconImageView.isVisible = !viewData.isMain() || viewData.canDeleteMainNumber == true
    }
}
