/*
 * Models the section list screen as one of three states: loading, failed with an error message, or
 * showing items with the section search.
 */
package uz.torvilio.postv3.presentation.screen.sectionlist.model

import uz.torvilio.postv3.domain.model.parameter.SectionListSearch

sealed class PostParametersSectionListState {
    object Loading : PostParametersSectionListState()
    data class Failed(val error: String) : PostParametersSectionListState()
    data class Show(
        val listItems: List<BasePostParameterListItemViewData>,
        val sectionSearch: SectionListSearch,
    ) : PostParametersSectionListState()
}
