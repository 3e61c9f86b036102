/*
 * Tells DiffUtil which phone list rows are the same entry and whether a matched row has to be
 * redrawn.
 */
package kz.albevo.authentication.settings.phonelist.presentation.adapter

import androidx.recyclerview.widget.DiffUtil
import kz.albevo.authentication.settings.phonelist.presentation.model.PhoneViewData

internal class PhoneListDiffCallback : DiffUtil.ItemCallback<PhoneViewData>() {

    // Headers match by text, numbers by raw phone number; rows of different types never match.
    override fun areItemsTheSame(oldItem: PhoneViewData, newItem: PhoneViewData): Boolean = when {
        oldItem is PhoneViewData.Header && newItem is PhoneViewData.Header -> oldItem.text == newItem.text
        oldItem is PhoneViewData.Number && newItem is PhoneViewData.Number ->
            oldItem.phone.phoneNumber == newItem.phone.phoneNumber
        else -> false
    }

    /**
     * Compares with equals, so every field that equals covers, not only the key, decides whether a
     * matched row is rebound.
     */
    override fun areContentsTheSame(oldItem: PhoneViewData, newItem: PhoneViewData): Boolean = oldItem == newItem
}
