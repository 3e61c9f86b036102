/*
 * Screen states for the section list: loading, an error stub with no message, a failure carrying
 * an error string, or shown rows (headers and parameters mixed) with search settings.
 */
package uz.avtoelon.postv3.presentation.screen.sectionlist.model

import uz.avtoelon.postv3.domain.model.parameter.SectionListSearch

sealed class PostParametersSectionListState {
    object Loading : PostParametersSectionListState()

    object ErrorStubLoading : PostParametersSectionListState()

    data class Show(
        val listItems: List<BasePostParameterListItemViewData>,
        val sectionSearch: SectionListSearch
    ) : PostParametersSectionListState()

    data class Failed(val error: String) : PostParametersSectionListState()
}
