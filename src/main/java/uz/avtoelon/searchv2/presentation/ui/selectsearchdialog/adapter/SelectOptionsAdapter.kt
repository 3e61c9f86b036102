/*
 * Base RecyclerView adapter that binds BottomMenuAction options to SelectOptionViewHolder rows and
 * hands each holder the selection callback; subclasses supply the view holders and a Filter.
 */
package uz.avtoelon.searchv2.presentation.ui.selectsearchdialog.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuAction
import uz.avtoelon.searchv2.presentation.ui.selectsearchdialog.adapter.viewholder.SelectOptionViewHolder

abstract class SelectOptionsAdapter @JvmOverloads constructor(

    /**
     * Interaction listener
     */
    var selectionListener: ((Int) -> Unit)? = null,

    /**
     * Adapter items
     */
    protected val options: MutableList<BottomMenuAction> = mutableListOf(),

) :
    RecyclerView.Adapter<SelectOptionViewHolder>() {

    override fun onBindViewHolder(
        holder: SelectOptionViewHolder,
        position: Int,
    ) {
        holder.bindOption(options[position], selectionListener)
    }

    override fun getItemCount(): Int = options.size

    abstract val filter: Filter

    open fun submitList(list: List<BottomMenuAction>) {
        options.clear()
        options += list

        // Every row is rebound, since no change details are computed.
        notifyDataSetChanged()
    }

    fun getItem(position: Int): BottomMenuAction? {
        // Out-of-range positions yield null instead of throwing.
        return options.getOrNull(position)
    }

    protected fun inflateFormElement(parent: ViewGroup, layout: Int): View {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return LayoutInflater.from(parent.context).inflate(layout, parent, false)
    }

}
