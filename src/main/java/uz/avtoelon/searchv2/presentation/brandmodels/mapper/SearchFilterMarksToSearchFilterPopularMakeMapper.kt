/*
 * Turns a domain mark into a SearchFilterPopularMake for the popular section, copying key,
 * parameter id, parent and local flags and icon URL, with the label resolved through LocaleHelper.
 */
package uz.avtoelon.searchv2.presentation.brandmodels.mapper

import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterMarkData
import uz.avtoelon.searchv2.presentation.SearchFilterPopularMake

/**
 * Mapper for converting a mark to a popular make item with its icon.
 */
class SearchFilterMarksToSearchFilterPopularMakeMapper {

    /**
     * Selectable is the inverse of isOnlyBrandSelection, and a null label lookup throws at the !!
     * assertion.
     */
    fun map(
        searchFilterMarkData: SearchFilterMarkData,
        isOnlyBrandSelection: Boolean,
    ): SearchFilterPopularMake {
        return SearchFilterPopularMake(
            searchFilterMarkData.key,
            LocaleHelper.getLabel(searchFilterMarkData.label)!!,
            searchFilterMarkData.parameterId,
            searchFilterMarkData.isParent,
            !isOnlyBrandSelection,
            searchFilterMarkData.isLocal,
            searchFilterMarkData.iconUrl,
        )
    }
}
