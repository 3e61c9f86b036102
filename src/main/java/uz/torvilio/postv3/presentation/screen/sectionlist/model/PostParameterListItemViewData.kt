/*
 * Describes a selectable parameter row, which may be a parent holding its own sublist rows, and
 * marks selection across a list by item key. id and key are read from the wrapped domain list
 * item.
 */
package uz.torvilio.postv3.presentation.screen.sectionlist.model

import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterListItem

private const val EMPTY_STRING = ""
/**
 * The id value that isHasId treats as absent.
 */
private const val NO_ID = 0

data class PostParameterListItemViewData(
        override val title: String,
        val icon: PostListIcon,
        val postParameterListItem: PostParameterListItem,
        val postParameter: PostParameter,
        override var isSelected: Boolean,
        val isParent: Boolean = false,
        val sublist: List<PostParameterListItemViewData> = emptyList(),
        val parentTitle: String = EMPTY_STRING,
) : BasePostParameterListItemViewData(title), SelectableViewData {

    val id = postParameterListItem.id
    val key = postParameterListItem.key

    val isHasId get() = id != NO_ID
}

/**
 * Changes isSelected in place on the rows and their direct sublist rows. Clicking key b when
 * parent P holds sublist rows a and b selects P and b and deselects a.
 */
fun List<PostParameterListItemViewData>.markSelected(clickItemKey: String) {
    forEach { item ->
        item.isSelected = item.shouldSelect(clickItemKey)
        item.sublist.forEach { subItem ->
            subItem.isSelected = subItem.key == clickItemKey
        }
    }
}

/**
 * A row without a sublist matches on its own key. A parent matches when any child has the key, and
 * its own key is then ignored.
 */
private fun PostParameterListItemViewData.shouldSelect(clickItemKey: String): Boolean {
    return if (sublist.isEmpty()) {
        key == clickItemKey
    } else {
        sublist.any { it.key == clickItemKey }
    }
}
