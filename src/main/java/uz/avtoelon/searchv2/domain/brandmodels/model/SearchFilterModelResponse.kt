/*
 * Holds a mark's models, split into a popular list and a full list.
 */
package uz.avtoelon.searchv2.domain.brandmodels.model

data class SearchFilterModelResponse(
    val popular: List<SearchFilterModelData>,
    val all: List<SearchFilterModelData>
)
