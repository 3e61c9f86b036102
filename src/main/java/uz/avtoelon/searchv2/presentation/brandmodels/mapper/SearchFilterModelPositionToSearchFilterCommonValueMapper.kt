/*
 * Turns a model position into a SearchFilterCommonValue, resolving the display label from the
 * position's value field through LocaleHelper.
 */
package uz.avtoelon.searchv2.presentation.brandmodels.mapper

import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterModelPositionData
import uz.avtoelon.searchv2.presentation.SearchFilterCommonValue

/**
 * Mapper for converting a model position to a filter value.
 */
class SearchFilterModelPositionToSearchFilterCommonValueMapper {

    fun map(positionData: SearchFilterModelPositionData): SearchFilterCommonValue {
        // Only four arguments are passed, so the remaining constructor parameters keep their
        // defaults; the label is passed without a non-null assertion.
        return SearchFilterCommonValue(
            positionData.key,
            LocaleHelper.getLabel(positionData.value),
            positionData.parameterId,
            positionData.isParent,
        )
    }
}
