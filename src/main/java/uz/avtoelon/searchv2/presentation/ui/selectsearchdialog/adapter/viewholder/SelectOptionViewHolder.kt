/*
 * Base holder for option rows. Subclasses fill a row from a BottomMenuAction and pass taps to the
 * optional listener as an adapter position.
 */
package uz.avtoelon.searchv2.presentation.ui.selectsearchdialog.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuAction

abstract class SelectOptionViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

  abstract fun bindOption(option: BottomMenuAction, selectionListener: ((Int) -> Unit)?)
}
