/*
 * Pairs the filter screen's parameters with the currently selected ones, kept as two separate
 * lists.
 */
package uz.avtoelon.searchv2.domain.model

data class SearchFilterParametersResponse(
    val screenParameters: List<SearchFilterScreenParameter>,
    val selectedParameters: List<SearchFilterSelectedParameter>
)
