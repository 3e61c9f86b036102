/*
 * Turns domain cities and regions into SearchDependentHtmlValue entries, keyed by the query value
 * and titled by LocaleHelper's label. A city's parent query value is not carried over.
 */
package uz.avtoelon.searchv2.data.regions.mapper

import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.searchv2.domain.regions.model.SearchFilterCityData
import uz.avtoelon.searchv2.domain.regions.model.SearchFilterRegionData

internal class SearchFilterRegionsToSearchDependentHtmlValueMapper {

    /**
     * Cities get isParent false and regions true; the two overloads differ only in that flag
     * and the id source.
     */
    fun map(city: SearchFilterCityData): SearchDependentHtmlValue {
        return SearchDependentHtmlValue(
            key = city.queryParameters.queryParameter.orEmpty(),
            title = LocaleHelper.getLabel(city.label),
            isParent = false
        )
    }

    /**
     * A region's key comes from its list-level query value, which the response mapper already sets
     * to an empty string when it is missing.
     */
    fun map(region: SearchFilterRegionData): SearchDependentHtmlValue {
        return SearchDependentHtmlValue(
            key = region.queryParameter.queryParameter.orEmpty(),
            title = LocaleHelper.getLabel(region.label),
            isParent = true
        )
    }
}
