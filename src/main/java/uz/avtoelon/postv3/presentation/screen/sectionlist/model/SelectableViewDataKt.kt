package uz.avtoelon.postv3.presentation.screen.sectionlist.model

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.scrollToSelectedItem(items: List<Any>) {
    // The index is counted among all items, matching the adapter position; with no selection the
    // scroll is left unchanged.
    val selectedPos = items.indexOfFirst { it is SelectableViewData && it.isSelected }
    if (selectedPos >= 0) {
        scrollToPosition(selectedPos)
    }
}
