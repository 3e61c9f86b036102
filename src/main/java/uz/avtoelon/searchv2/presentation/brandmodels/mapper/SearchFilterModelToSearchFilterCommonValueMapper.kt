/*
 * Turns a domain model into a SearchFilterCommonValue, with the label resolved from the model's
 * value field through LocaleHelper.
 */
package uz.avtoelon.searchv2.presentation.brandmodels.mapper

import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterModelData
import uz.avtoelon.searchv2.presentation.SearchFilterCommonValue

/**
 * Mapper for converting a model to a filter value.
 */
class SearchFilterModelToSearchFilterCommonValueMapper {

    fun map(searchFilterMarkData: SearchFilterModelData): SearchFilterCommonValue {
        // isLocal is passed by name, so every constructor parameter not given here, by position or
        // by name, keeps its default value.
        return SearchFilterCommonValue(
            searchFilterMarkData.key,
            LocaleHelper.getLabel(searchFilterMarkData.value),
            searchFilterMarkData.parameterId,
            searchFilterMarkData.isParent,
            isLocal = searchFilterMarkData.isLocal,
        )
    }
}
