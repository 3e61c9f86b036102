/*
 * Keeps the full option list apart from the shown one, so filtering narrows the display without
 * losing items. submitList replaces both lists, while results from DefaultOptionsFilter replace
 * only the shown list.
 */
package uz.avtoelon.searchv2.presentation.ui.selectsearchdialog.adapter

import android.view.ViewGroup
import android.widget.Filter
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuAction
import uz.avtoelon.R
import uz.avtoelon.searchv2.presentation.ui.selectsearchdialog.adapter.viewholder.DefaultSelectOptionViewHolder
import uz.avtoelon.searchv2.presentation.ui.selectsearchdialog.adapter.viewholder.SelectOptionViewHolder
import uz.avtoelon.searchv2.presentation.ui.selectsearchdialog.filter.DefaultOptionsFilter

class DefaultSelectOptionsAdapter(
    selectionListener: ((Int) -> Unit)? = null,
    options: List<BottomMenuAction> = listOf(),
) : SelectOptionsAdapter(selectionListener, options.toMutableList()) {

    /**
     * Full list, separate from the shown options; after submitting 3 items and a filter matching
     * 1, this still holds 3 while the adapter shows 1.
     */
    private val originalOptions = mutableListOf<BottomMenuAction>().apply { addAll(options) }
    private val defaultOptionsFilter = DefaultOptionsFilter(originalOptions, ::onFilterResults)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SelectOptionViewHolder {
        return DefaultSelectOptionViewHolder(inflateFormElement(parent, R.layout.item_select_view_option))
    }

    override val filter: Filter
        get() = defaultOptionsFilter

    override fun submitList(list: List<BottomMenuAction>) {
        originalOptions.clear()
        originalOptions += list

        // Shows the whole new list until the next filter result arrives.
        submitFilteredList(list)
    }

    // Filtered items are shown as copies, the originals stay untouched
    internal fun onFilterResults(filteredItems: List<BottomMenuAction>) {
        submitFilteredList(filteredItems.map { it.copy() })
    }

    private fun submitFilteredList(list: List<BottomMenuAction>) {
        options.clear()
        options += list

        notifyDataSetChanged()
    }
}
