/*
 * Wraps a latest-searches parameter as view data, adding no fields beyond the base view-data type.
 */
package uz.avtoelon.searchv2.presentation.model

import uz.avtoelon.searchv2.domain.model.SearchFilterLatestSearchesParameter

data class SearchFilterLatestSearchesViewData(
    override val screenParameter: SearchFilterLatestSearchesParameter
) : SearchFilterParameterViewData(screenParameter)
