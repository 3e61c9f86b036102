/*
 * Scrolls a RecyclerView to the first item that is SelectableViewData and selected. Other item
 * types are skipped, and nothing scrolls when no item matches.
 */
@file:JvmName("SelectableViewDataKt")

package uz.torvilio.postv3.presentation.screen.sectionlist.model

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.scrollToSelectedItem(items: List<Any>) {
    val selectedIndex = items.indexOfFirst { it is SelectableViewData && it.isSelected }

    if (selectedIndex >= 0) {
        scrollToPosition(selectedIndex)
    }
}
