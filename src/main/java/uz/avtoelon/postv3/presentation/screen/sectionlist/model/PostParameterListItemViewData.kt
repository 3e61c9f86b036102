/*
 * Holds one selectable parameter row for the section list, which may be a parent with nested child
 * rows, and marks selection across a list by matching item keys.
 */
package uz.avtoelon.postv3.presentation.screen.sectionlist.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterListItem

private const val NO_ID = 0
private const val EMPTY_STRING = ""

@Parcelize
data class PostParameterListItemViewData(
    override val title: String,
    val icon: PostListIcon,
    val postParameterListItem: PostParameterListItem,
    val postParameter: PostParameter,
    override var isSelected: Boolean,
    val isParent: Boolean = false,
    val sublist: List<PostParameterListItemViewData> = emptyList(),
    val parentTitle: String = EMPTY_STRING
) : BasePostParameterListItemViewData(title), SelectableViewData, Parcelable {

    val id = postParameterListItem.id
    val key = postParameterListItem.key
    /**
     * An item id of 0 means the row has no id; selection goes by key, not id.
     */
    val isHasId: Boolean
        get() = id != NO_ID
}

/**
 * Every top-level row and each of its direct sublist rows is reassigned in one pass, so any
 * earlier selection is cleared. Example: clicking key b under parent [a, b] selects the parent and
 * b, and deselects a.
 */
fun List<PostParameterListItemViewData>.markSelected(clickItemKey: String) = forEach {
    it.isSelected = it.shouldSelect(clickItemKey = clickItemKey)
    it.sublist.forEach { item ->
        item.isSelected = item.key == clickItemKey
    }
}

// A parent item counts as selected when any of its sublist items matches the clicked key.
private fun PostParameterListItemViewData.shouldSelect(clickItemKey: String): Boolean {
    // A row with no sublist matches only on its own key.
    return if (sublist.isEmpty()) {
        key == clickItemKey
    } else {
        sublist.any { it.key == clickItemKey }
    }
}
