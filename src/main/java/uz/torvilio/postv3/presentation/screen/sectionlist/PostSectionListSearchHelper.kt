/*
 * Decides which parameter rows match a search text. An item not marked searchable yields nothing.
 * An item without a sublist is matched on its own title. An item with a sublist is never matched
 * itself; instead it returns each sub item whose title matches.
 */
package uz.torvilio.postv3.presentation.screen.sectionlist

import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

class PostSectionListSearchHelper {

    fun search(
        itemViewData: PostParameterListItemViewData,
        searchText: String
    ): List<PostParameterListItemViewData> {
        if (!itemViewData.postParameterListItem.isSearchable) {
            return emptyList()
        }

        return when {
            itemViewData.sublist.isEmpty() -> itemViewData.regularSearch(searchText)
            else -> itemViewData.sublistSearch(searchText)
        }
    }

    private fun PostParameterListItemViewData.regularSearch(searchText: String): List<PostParameterListItemViewData> {
        // Case-insensitive prefix match, first on the whole title and then on each space-separated
        // word: for the title "Engine volume", the text "vol" matches through the second word, and
        // an empty text matches any title.
        if (title.startsWith(searchText, true)) {
            return listOf(this)
        }

        val titleWords = title.split(" ")
        for (word in titleWords) {
            if (word.startsWith(searchText, true)) {
                return listOf(this)
            }
        }

        return emptyList()
    }

    private fun PostParameterListItemViewData.sublistSearch(searchText: String): List<PostParameterListItemViewData> {
        val searchedItems = mutableListOf<PostParameterListItemViewData>()

        sublist.forEach { subItem ->
            searchedItems += subItem.regularSearch(searchText)
        }

        return searchedItems
    }
}
