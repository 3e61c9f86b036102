package uz.avtoelon.postv3.presentation.screen.sectionlist.livedata

import androidx.lifecycle.MutableLiveData
import uz.avtoelon.postv3.domain.factory.PostErrorMessageFactory
import uz.avtoelon.postv3.domain.model.parameter.SectionListSearch
import uz.avtoelon.postv3.presentation.screen.sectionlist.PostSectionListSearchHelper
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.BasePostParameterListItemViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParametersSectionListState

/**
 * Holds the parameter section list as one of three states: Loading, Show (items plus section
 * search data), or Failed with a message built by the error factory. items and search read only
 * the Show state and return an empty list in any other state. update pushes a copy of the current
 * Show state so observers redraw with the same content.
 */
class PostParametersLiveData(
    private val searchHelper: PostSectionListSearchHelper,
    private val postErrorMessageFactory: PostErrorMessageFactory,
) : MutableLiveData<PostParametersSectionListState>() {

    /**
     * Keeps only PostParameterListItemViewData entries and drops any other list item kinds.
     */
    val items
        get(): List<PostParameterListItemViewData> {
            return parametersState?.listItems
                ?.filterIsInstance<PostParameterListItemViewData>()
                ?: emptyList()
        }

    /**
     * Does nothing unless Show is current. Assigning value notifies observers even though the
     * content is the same.
     */
    fun update() {
        parametersState?.let {
            value = it.copy()
        }
    }

    fun search(text: String): List<PostParameterListItemViewData> {
        // Each item may yield zero or more matches. The matches are joined in item order.
        return items.flatMap { searchHelper.search(it, text) }
    }

    fun show(listItems: List<BasePostParameterListItemViewData>, sectionSearch: SectionListSearch) {
        value = PostParametersSectionListState.Show(listItems, sectionSearch)
    }

    fun failed(error: Exception) {
        value = PostParametersSectionListState.Failed(
            error = postErrorMessageFactory.makeErrorMessage(error)
        )
    }

    fun loading() {
        value = PostParametersSectionListState.Loading
    }

    /**
     * Null while Loading or Failed.
     */
    private val parametersState: PostParametersSectionListState.Show?
        get() = value as? PostParametersSectionListState.Show
}
