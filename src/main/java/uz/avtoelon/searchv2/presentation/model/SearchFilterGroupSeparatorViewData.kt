/*
 * Wraps a screen parameter as group-separator view data, adding nothing beyond the base view-data
 * type.
 */
package uz.avtoelon.searchv2.presentation.model

import uz.avtoelon.searchv2.domain.model.SearchFilterScreenParameter

data class SearchFilterGroupSeparatorViewData(
    override val screenParameter: SearchFilterScreenParameter
) : SearchFilterParameterViewData(screenParameter)
