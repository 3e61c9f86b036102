package uz.avtoelon.searchv2.presentation.brandmodels.mapper

import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterMarkData
import uz.avtoelon.searchv2.presentation.SearchFilterCommonValue

/**
 * Mapper for converting a mark to a filter value; selection is disabled when only brands are selectable.
 */
class SearchFilterMarksToSearchFilterCommonValueMapper {

    fun map(
        searchFilterMarkData: SearchFilterMarkData,
        isOnlyBrandSelection: Boolean,
    ): SearchFilterCommonValue {
        // LocaleHelper.getLabel must return a label here, or the !! throws a NullPointerException.
        // The fifth argument inverts isOnlyBrandSelection, so a brands-only screen passes false.
        return SearchFilterCommonValue(
            searchFilterMarkData.key,
            LocaleHelper.getLabel(searchFilterMarkData.label)!!,
            searchFilterMarkData.parameterId,
            searchFilterMarkData.isParent,
            !isOnlyBrandSelection,
            searchFilterMarkData.isLocal,
        )
    }
}
