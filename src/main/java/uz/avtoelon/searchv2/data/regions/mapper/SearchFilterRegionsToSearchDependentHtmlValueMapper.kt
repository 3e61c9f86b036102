package uz.avtoelon.searchv2.data.regions.mapper

import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.searchv2.domain.regions.model.SearchFilterCityData
import uz.avtoelon.searchv2.domain.regions.model.SearchFilterRegionData

internal class SearchFilterRegionsToSearchDependentHtmlValueMapper {

    /**
     * Cities get applyDependsOn false and regions true; the two overloads differ only in that flag
     * and the id source.
     */
    fun map(city: SearchFilterCityData): SearchDependentHtmlValue {
        return SearchDependentHtmlValue(
            id = city.queryParameters.queryParameter.orEmpty(),
            text = LocaleHelper.getLabel(city.label),
            applyDependsOn = false
        )
    }

    fun map(region: SearchFilterRegionData): SearchDependentHtmlValue {
        return SearchDependentHtmlValue(
            id = region.queryParameter.queryParameter.orEmpty(),
            text = LocaleHelper.getLabel(region.label),
            applyDependsOn = true
        )
    }
}
