/*
 * Holds one phone row's text view, found once when the holder is built, and writes the given
 * number string into it on each bind.
 */
package kz.albevo.fraud.presentation.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.message.R

class BottomSheetMessagePhoneViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val phoneNumber: TextView = itemView.findViewById(R.id.item_bottom_sheet_message_phone_text)

    fun onBind(bottomSheetMessagePhone: String) = bindPhone(bottomSheetMessagePhone)

    private fun bindPhone(bottomSheetMessagePhone: String) {
        phoneNumber.text = bottomSheetMessagePhone
    }
}
