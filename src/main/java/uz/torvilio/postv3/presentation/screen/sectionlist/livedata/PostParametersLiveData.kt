/*
 * Holds the section list screen's state: Loading, Failed with a message from the error factory, or
 * Show with list items and search settings. Reads and searches look only at a Show state and see
 * an empty list otherwise. Each setter assigns value, so under LiveData rules they must run on the
 * main thread.
 */
package uz.torvilio.postv3.presentation.screen.sectionlist.livedata

import androidx.lifecycle.MutableLiveData
import uz.torvilio.postv3.domain.factory.PostErrorMessageFactory
import uz.torvilio.postv3.domain.model.parameter.SectionListSearch
import uz.torvilio.postv3.presentation.screen.sectionlist.PostSectionListSearchHelper
import uz.torvilio.postv3.presentation.screen.sectionlist.model.BasePostParameterListItemViewData
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParametersSectionListState

class PostParametersLiveData(
        private val searchHelper: PostSectionListSearchHelper,
        private val postErrorMessageFactory: PostErrorMessageFactory,
) : MutableLiveData<PostParametersSectionListState>() {

    fun getItems(): List<PostParameterListItemViewData> {
        // Keeps only parameter rows and drops headers; the result is empty when the state is not
        // Show.
        return getParametersState()?.listItems?.filterIsInstance<PostParameterListItemViewData>()
                ?: emptyList()
    }

    fun update() {
        // Assigns a copy of the current Show state so observers are notified again; nothing
        // happens outside Show.
        getParametersState()?.let {
            value = it.copy()
        }
    }

    fun search(text: String): List<PostParameterListItemViewData> {
        // Each parameter row can give any number of matches from the helper, and the results are
        // joined in row order.
        return getItems().flatMap { item ->
            searchHelper.search(item, text)
        }
    }

    fun show(
            listItems: List<BasePostParameterListItemViewData>,
            sectionSearch: SectionListSearch,
    ) {
        value = PostParametersSectionListState.Show(
                listItems = listItems,
                sectionListSearch = sectionSearch,
        )
    }

    fun failed(error: Exception) {
        // The exception becomes a message right away, and the state stores only the message.
        value = PostParametersSectionListState.Failed(postErrorMessageFactory.makeErrorMessage(error))
    }

    fun loading() {
        value = PostParametersSectionListState.Loading
    }

    /**
     * Gives null for Loading, Failed or no value yet.
     */
    private fun getParametersState() = value as? PostParametersSectionListState.Show
}
