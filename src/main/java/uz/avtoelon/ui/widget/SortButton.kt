package uz.avtoelon.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import uz.avtoelon.model.search.SortingGroup

/**
 * A button that shows the chosen sorting. A tap offers the sorting groups in a dialog; the one
 * picked is shown on the button and handed to the listener.
 */
class SortButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    interface OnSortSelectedListener {
        fun onSortSelected(sortingGroup: SortingGroup)
    }

    private var sortingGroups: List<SortingGroup> = emptyList()
    private var selectedIndex = 0
    private var onSortSelectedListener: OnSortSelectedListener? = null

    init {
        setOnClickListener { showSortingGroups() }
    }

    fun setOnSortSelectedListener(listener: OnSortSelectedListener?) {
        onSortSelectedListener = listener
    }

    fun setSortingGroups(sortingGroups: List<SortingGroup>, selectedIndex: Int) {
        this.sortingGroups = sortingGroups
        select(selectedIndex)
    }

    private fun select(index: Int) {
        selectedIndex = index
        text = sortingGroups.getOrNull(index)?.action
    }

    private fun showSortingGroups() {
        if (sortingGroups.isEmpty()) return
        val actions = sortingGroups.map { it.action }.toTypedArray<CharSequence>()
        AlertDialog.Builder(context)
            .setSingleChoiceItems(actions, selectedIndex) { dialog, which ->
                select(which)
                onSortSelectedListener?.onSortSelected(sortingGroups[which])
                dialog.dismiss()
            }
            .show()
    }
}
