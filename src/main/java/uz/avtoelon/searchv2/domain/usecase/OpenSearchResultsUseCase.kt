/*
 * Builds a search query from the current filter parameters and asks the presenter to open the
 * results. A new SearchFilterQueryBuilder is given the category first. Each parameter is then
 * applied in list order through the setter that matches its type. Parameters of any other type add
 * nothing, and the finished searchQueryBuilder is passed on.
 */
package uz.avtoelon.searchv2.domain.usecase

import uz.avtoelon.searchv2.domain.builder.SearchFilterQueryBuilder
import uz.avtoelon.searchv2.domain.model.SearchFilterInputFromToParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterInputParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterMarkViewParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterPriceInputParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterScreenParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectRegionParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSwitchParameter

class OpenSearchResultsUseCase {

    @Suppress("CyclomaticComplexMethod")
    fun execute(
        parameters: List<SearchFilterScreenParameter>,
        categoryId: Long,
        presenter: OpenSearchResultsPresenter
    ) {
        with (SearchFilterQueryBuilder()) {
            setCatId(categoryId)

            parameters.forEach {
                // The first matching branch wins, so if one of these types extends another, this
                // order decides which setter is used.
                when (it) {
                    is SearchFilterSelectRegionParameter -> setRegion(it)
                    is SearchFilterMarkViewParameter -> setMarkModel(it, categoryId)
                    is SearchFilterPriceInputParameter -> setPrice(it)
                    is SearchFilterInputFromToParameter -> setFromToParameter(it)
                    is SearchFilterSwitchParameter -> setSwitchParameter(it)
                    is SearchFilterInputParameter -> setInputParameter(it)
                    is SearchFilterSelectParameter -> setSelectionParameter(it)
                    else -> { }
                }
            }

            presenter.openSearchResults(searchQueryBuilder)
        }
    }

}
