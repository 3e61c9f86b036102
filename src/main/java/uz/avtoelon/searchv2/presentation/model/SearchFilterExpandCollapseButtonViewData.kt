/*
 * Wraps an expand/collapse filter parameter with the labels shown for its expanded and default
 * states.
 */
package uz.avtoelon.searchv2.presentation.model

import uz.avtoelon.searchv2.domain.model.SearchFilterExpandCollapseButtonParameter

data class SearchFilterExpandCollapseButtonViewData(
    override val screenParameter: SearchFilterExpandCollapseButtonParameter,
    val expandedLabel: String,
    val defaultLabel: String
) : SearchFilterParameterViewData(screenParameter) {

    /**
     * Read once at construction, unlike a getter, so it does not follow later changes to the
     * parameter's flag.
     */
    val isExpanded: Boolean = screenParameter.isExpanded
}
