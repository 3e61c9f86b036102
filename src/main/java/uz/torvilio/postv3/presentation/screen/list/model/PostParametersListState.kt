/*
 * Lists the states of the post parameters list screen: loading, failed, or loaded items with a
 * flag for whether item offsets should be added.
 */
package uz.torvilio.postv3.presentation.screen.list.model

import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

sealed class PostParametersListState {

	object Loading : PostParametersListState()

	object Failed : PostParametersListState()

	data class PostParameters(
			val listItems: List<PostParameterListItemViewData>,
			val shouldAddItemOffset: Boolean
	) : PostParametersListState()
}
