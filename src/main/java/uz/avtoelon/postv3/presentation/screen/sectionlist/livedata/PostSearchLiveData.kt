package uz.avtoelon.postv3.presentation.screen.sectionlist.livedata

import androidx.lifecycle.MutableLiveData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostSearchState

/**
 * Tracks whether search results are shown. Both states carry a flag that is the inverse of whether
 * the sublist is open.
 */
class PostSearchLiveData : MutableLiveData<PostSearchState>() {

    val isShow: Boolean
        get() = value is PostSearchState.Show

    fun show(items: List<PostParameterListItemViewData>, isSublistShow: Boolean) {
        // The flag is true only when no sublist is showing.
        value = PostSearchState.Show(items, !isSublistShow)
    }

    fun hide(isSublistShow: Boolean) {
        value = PostSearchState.Hide(!isSublistShow)
    }
}
