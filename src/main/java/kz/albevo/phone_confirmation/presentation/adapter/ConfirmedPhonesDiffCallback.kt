/*
 * Tells ListAdapter which rows in the old and new lists stand for the same entry, and whether the
 * shown data of a matching row changed, so only those rows are rebound.
 */
package kz.albevo.phone_confirmation.presentation.adapter

import androidx.recyclerview.widget.DiffUtil
import kz.albevo.phone_confirmation.presentation.model.ConfirmedPhonesViewData

class ConfirmedPhonesDiffCallback : DiffUtil.ItemCallback<ConfirmedPhonesViewData>() {
    override fun areItemsTheSame(
        oldItem: ConfirmedPhonesViewData,
        newItem: ConfirmedPhonesViewData
    ): Boolean {
        // Headers match by title and numbers by phoneNumber. Any AddNumberView matches any other,
        // and items of different subtypes never match.
        return when {
            oldItem is ConfirmedPhonesViewData.Header && newItem is ConfirmedPhonesViewData.Header -> {
                oldItem.title == newItem.title
            }
            oldItem is ConfirmedPhonesViewData.Number && newItem is ConfirmedPhonesViewData.Number -> {
                oldItem.phone.phoneNumber == newItem.phone.phoneNumber
            }
            else -> {
                oldItem is ConfirmedPhonesViewData.AddNumberView &&
                    newItem is ConfirmedPhonesViewData.AddNumberView
            }
        }
    }

    override fun areContentsTheSame(
        oldItem: ConfirmedPhonesViewData,
        newItem: ConfirmedPhonesViewData
    ): Boolean {
        // Relies on the view data's equals, so a difference in any compared field rebinds the row.
        return oldItem == newItem
    }
}
