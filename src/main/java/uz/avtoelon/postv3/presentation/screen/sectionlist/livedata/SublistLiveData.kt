package uz.avtoelon.postv3.presentation.screen.sectionlist.livedata

import androidx.lifecycle.MutableLiveData
import uz.avtoelon.postv3.presentation.screen.sectionlist.PostSectionListSearchHelper
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostSublistState

/**
 * Holds the sublist as Show, with items and a flag, or Hide. The flag starts true and is
 * recomputed by update as the inverse of search visibility, keeping the same items. search runs
 * the helper over every sublist item.
 */
class SublistLiveData(private val searchHelper: PostSectionListSearchHelper) :
    MutableLiveData<PostSublistState>() {

    val isShow: Boolean
        get() = value is PostSublistState.Show

    /**
     * Empty when hidden, so search then returns no results.
     */
    private val items: List<PostParameterListItemViewData>
        get() = (value as? PostSublistState.Show)?.items ?: emptyList()

    fun show(sublist: List<PostParameterListItemViewData>) {
        // A new sublist always starts with the flag set, whatever the search state.
        value = PostSublistState.Show(sublist, true)
    }

    fun hide() {
        value = PostSublistState.Hide
    }

    fun update(isSearchShow: Boolean) {
        // When hidden, update returns early, so it cannot reopen an empty sublist.
        if (!isShow) return
        value = PostSublistState.Show(items, !isSearchShow)
    }

    fun search(text: String): List<PostParameterListItemViewData> {
        return items.flatMap { searchHelper.search(it, text) }
    }
}
