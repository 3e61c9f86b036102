package uz.avtoelon.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import uz.avtoelon.model.search.SortingGroup

/**
 * Shows the chosen sort; a tap lists every sorting group and reports the one picked.
 */
class SortButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    interface OnSortSelectedListener {
        fun onSortSelected(sortingGroup: SortingGroup)
    }

    private var sortingGroups: List<SortingGroup> = emptyList()
    private var selectedIndex = -1
    private var listener: OnSortSelectedListener? = null

    init {
        setOnClickListener { showSortingGroups() }
    }

    fun setOnSortSelectedListener(listener: OnSortSelectedListener?) {
        this.listener = listener
    }

    fun setSortingGroups(sortingGroups: List<SortingGroup>, selectedIndex: Int) {
        this.sortingGroups = sortingGroups
        showSelected(selectedIndex)
    }

    private fun showSelected(index: Int) {
        selectedIndex = index
        text = sortingGroups.getOrNull(index)?.action
    }

    private fun showSortingGroups() {
        if (sortingGroups.isEmpty()) return
        val labels = sortingGroups.map { it.action }.toTypedArray()
        AlertDialog.Builder(context)
            .setSingleChoiceItems(labels, selectedIndex) { dialog, which ->
                dialog.dismiss()
                showSelected(which)
                listener?.onSortSelected(sortingGroups[which])
            }
            .show()
    }
}
