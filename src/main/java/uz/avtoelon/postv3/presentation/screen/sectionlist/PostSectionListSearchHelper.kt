/*
 * Filters one parameter item by a search string and returns the matching items. An item that is
 * not searchable yields nothing. An item without a sublist is checked itself; otherwise only its
 * direct children are checked, in order, and the parent's own title is skipped.
 */
package uz.avtoelon.postv3.presentation.screen.sectionlist

import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

class PostSectionListSearchHelper {

    fun search(
        itemViewData: PostParameterListItemViewData,
        searchText: String
    ): List<PostParameterListItemViewData> {
        if (!itemViewData.postParameterListItem.isSearchable) return emptyList()

        return if (itemViewData.sublist.isEmpty()) {
            regularSearch(itemViewData, searchText)
        } else {
            sublistSearch(itemViewData, searchText)
        }
    }

    private fun regularSearch(
        viewData: PostParameterListItemViewData,
        searchText: String
    ): List<PostParameterListItemViewData> {
        // Case-insensitive prefix match on the whole title or on any space-separated word. For the
        // title "Rear wheel", the search "whe" matches through the second word. An empty search
        // text matches every title.
        if (viewData.title.startsWith(searchText, true)) return listOf(viewData)

        for (word in viewData.title.split(" ")) {
            if (word.startsWith(searchText, true)) return listOf(viewData)
        }

        return emptyList()
    }

    private fun sublistSearch(
        viewData: PostParameterListItemViewData,
        searchText: String
    ): List<PostParameterListItemViewData> {
        return mutableListOf<PostParameterListItemViewData>().apply {
            viewData.sublist.forEach { sublistItemViewData ->
                addAll(regularSearch(sublistItemViewData, searchText))
            }
        }
    }
}
