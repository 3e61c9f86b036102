package uz.avtoelon.searchv2.data.regions.mapper

import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.searchv2.domain.regions.model.SearchFilterCityData

internal class SearchFilterRegionToSearchDependentHtmlValueMapper {

    /**
     * Empty query value becomes an empty id. isParent is always false here, the same as the
     * city overload in the sibling mapper.
     */
    fun map(region: SearchFilterCityData): SearchDependentHtmlValue {
        return SearchDependentHtmlValue(
            key = region.queryParameters.queryParameter.orEmpty(),
            title = LocaleHelper.getLabel(region.label),
            isParent = false
        )
    }
}
