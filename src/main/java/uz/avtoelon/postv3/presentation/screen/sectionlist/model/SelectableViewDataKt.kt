package uz.avtoelon.postv3.presentation.screen.sectionlist.model

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.scrollToSelectedItem(items: List<Any>) {
    // The index is counted among SelectableViewData entries only; with no selection the scroll is
    // left unchanged.
    val selectedPos = items.filterIsInstance<SelectableViewData>().indexOfFirst { it.isSelected }
    if (selectedPos >= 0) {
        scrollToPosition(selectedPos)
    }
}
