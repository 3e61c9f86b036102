/*
 * Shows one option of a select dialog as a row with a text label and a radio button. Taps on
 * either view report the holder's adapter position to the listener.
 */
package uz.avtoelon.searchv2.presentation.ui.selectsearchdialog.adapter.viewholder

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuAction
import uz.avtoelon.R

internal class DefaultSelectOptionViewHolder(itemView: View) : SelectOptionViewHolder(itemView) {

    private val optionValueView: TextView = itemView.findViewById(R.id.item_select_view_option_value)
    private val optionSelectionView: RadioButton =
        itemView.findViewById(R.id.item_select_view_option_value_selection)

    override fun bindOption(option: BottomMenuAction, selectionListener: ((Int) -> Unit)?) {
        optionValueView.text = option.text
        optionSelectionView.isChecked = option.isSelected
        // The position is read when the tap happens, not when the row is bound, so it follows
        // later list changes. A null listener makes taps do nothing.
        optionSelectionView.setOnClickListener { selectionListener?.invoke(bindingAdapterPosition) }
        itemView.setOnClickListener { selectionListener?.invoke(bindingAdapterPosition) }
    }
}
