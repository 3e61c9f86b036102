/*
 * Tracks whether a sublist is open and which items it holds; Hide carries no items. show opens a
 * sublist and hide closes it. update re-emits an open sublist with its visibility flag taken from
 * the search state, so it only has an effect after show.
 */
package uz.torvilio.postv3.presentation.screen.sectionlist.livedata

import androidx.lifecycle.MutableLiveData
import uz.torvilio.postv3.presentation.screen.sectionlist.PostSectionListSearchHelper
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostSublistState

class SublistLiveData(
        private val searchHelper: PostSectionListSearchHelper,
) : MutableLiveData<PostSublistState>() {

    fun isShow() = value is PostSublistState.Show

    fun show(sublist: List<PostParameterListItemViewData>) {
        // A newly opened sublist is always shown.
        value = PostSublistState.Show(
                items = sublist,
                shouldShowSublist = true,
        )
    }

    fun hide() {
        value = PostSublistState.Hide
    }

    fun update(isSearchShow: Boolean) {
        // With no sublist open, a change in search state cannot reopen it.
        if (!isShow()) return
        // Re-emits the same items. The flag asks for the sublist only when search is not showing.
        value = PostSublistState.Show(
                items = getItems(),
                shouldShowSublist = !isSearchShow,
        )
    }

    fun search(text: String): List<PostParameterListItemViewData> {
        // Only the open sublist's items are searched, so a closed sublist yields no results.
        return getItems().flatMap { item ->
            searchHelper.search(item, text)
        }
    }

    private fun getItems(): List<PostParameterListItemViewData> {
        // Hide and an unset value both give an empty list.
        return (value as? PostSublistState.Show)?.items ?: emptyList()
    }
}
