package uz.torvilio.postv3.presentation.screen.sectionlist.livedata

import androidx.lifecycle.MutableLiveData
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostSearchState

class PostSearchLiveData : MutableLiveData<PostSearchState>() {

    fun isShow() = value is PostSearchState.Show

    fun show(
        items: List<PostParameterListItemViewData>,
        isSublistShow: Boolean,
    ) {
        // Hide the main list only when no sublist is open. The same rule sets the Hide flag.
        value = PostSearchState.Show(
                items = items,
                shouldHideMainList = !isSublistShow,
        )
    }

    fun hide(isSublistShow: Boolean) {
        value = PostSearchState.Hide(!isSublistShow)
    }
}
