/*
 * Models the parameter list screen as loading, failed, or loaded with items and a flag for adding
 * an item offset.
 */
package uz.avtoelon.postv3.presentation.screen.list.model

import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

sealed class PostParametersListState {
    object Loading : PostParametersListState()

    object Failed : PostParametersListState()

    data class PostParameters(
        val listItems: List<PostParameterListItemViewData>,
        val shouldAddItemOffset: Boolean,
    ) : PostParametersListState()
}
