/*
 * Resets one filter parameter to its unselected state by returning a copy with its selection
 * fields replaced. The other fields are kept as they were. A parameter of any type not listed
 * below is returned as it is.
 */
package uz.avtoelon.searchv2.domain.usecase

import uz.avtoelon.searchv2.domain.model.RangeValue
import uz.avtoelon.searchv2.domain.model.SearchFilterInputFromToParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterInputParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterMarkViewParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterPriceInputParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterScreenParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectRegionParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSwitchParameter
import uz.avtoelon.searchv2.domain.model.SelectedMarkModelPositionValue
import uz.avtoelon.searchv2.domain.model.SelectedRegionValue

class ClearParameterUseCase() {

    @Suppress("CyclomaticComplexMethod")
    fun execute(parameter: SearchFilterScreenParameter): SearchFilterScreenParameter {
        // Kotlin takes the first branch that matches, so if one of these types extends another,
        // reordering the branches changes which reset is applied.
        return when (parameter) {
            is SearchFilterSelectRegionParameter -> {
                parameter.copy(selectedRegionValue = SelectedRegionValue())
            }
            is SearchFilterMarkViewParameter -> {
                parameter.copy(selectedMarkModelPositionValue = SelectedMarkModelPositionValue())
            }
            is SearchFilterInputFromToParameter -> {
                // An empty RangeValue clears both ends of the range.
                parameter.copy(rangeValue = RangeValue())
            }
            is SearchFilterPriceInputParameter -> {
                parameter.copy(rangeValue = RangeValue())
            }
            is SearchFilterSelectParameter -> {
                // The shared constants mark both the id and the key as having no selection.
                parameter.copy(
                    selectedId = EMPTY_ID_VALUE,
                    selectedKey = EMPTY_STRING_VALUE
                )
            }
            is SearchFilterSwitchParameter -> {
                // A cleared switch is always unchecked.
                parameter.copy(isChecked = false)
            }
            is SearchFilterInputParameter -> {
                parameter.copy(valueText = EMPTY_STRING_VALUE)
            }
            else -> parameter
        }
    }

}
