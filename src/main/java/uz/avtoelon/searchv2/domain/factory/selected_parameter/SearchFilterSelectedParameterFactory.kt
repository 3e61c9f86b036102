/*
 * Turns one filter screen parameter into a list holding zero or one selected-parameter entries,
 * keyed by that parameter's name, by branching on its concrete subtype. Each private builder
 * returns an empty list when nothing is chosen, so results for many parameters can be joined with
 * no gaps. Region, mark/model/position and range values become maps with fixed keys. Select,
 * switch and single-input values become one scalar. Subtypes not matched, such as separators and
 * expand buttons, yield nothing.
 */
package uz.avtoelon.searchv2.domain.factory.selected_parameter

import kz.albevo.sdk.util.extension.removeSpaces
import kz.albevo.sdk.util.extension.collections.filterNotNullValues
import uz.avtoelon.searchv2.domain.model.RangeValue
import uz.avtoelon.searchv2.domain.model.SearchFilterInputFromToParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterInputParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterInputType
import uz.avtoelon.searchv2.domain.model.SearchFilterMarkViewParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterPriceInputParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterScreenParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectRegionParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectedParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSwitchParameter
import uz.avtoelon.searchv2.domain.model.SelectedMarkModelPositionValue
import uz.avtoelon.searchv2.domain.model.SelectedRegionValue

class SearchFilterSelectedParameterFactory {

    fun getSelectedParameter(parameter: SearchFilterScreenParameter): List<SearchFilterSelectedParameter> {
        val name = parameter.name
        // The first matching branch wins, so a subtype must appear before any type it extends.
        // Price inputs reuse the range builder and add the currency key.
        return when (parameter) {
            is SearchFilterSelectRegionParameter ->
                getSearchFilterSelectRegionParameter(name, parameter.selectedRegionValue)

            is SearchFilterMarkViewParameter ->
                getSearchFilterSelectMarkViewParameter(name, parameter.selectedMarkModelPositionValue)

            is SearchFilterInputFromToParameter ->
                getSearchFilterInputFromToParameter(name, parameter.rangeValue)

            is SearchFilterPriceInputParameter ->
                getSearchFilterInputFromToParameter(name, parameter.rangeValue, parameter.selectedCurrency.key)

            is SearchFilterSelectParameter ->
                getSearchFilterSelectParameter(name, parameter.selectedKey)

            is SearchFilterSwitchParameter ->
                getSearchFilterCheckboxParameter(name, parameter.isChecked)

            is SearchFilterInputParameter ->
                getSearchFilterInputParameter(name, parameter)

            else -> emptyList()
        }
    }

    private fun getSearchFilterSelectMarkViewParameter(
        name: String,
        selectedMarkModelValue: SelectedMarkModelPositionValue,
    ): List<SearchFilterSelectedParameter> {
        // An entry is dropped only when the value reports empty and the mark label is also empty,
        // so a mark label on its own still produces an entry.
        if (selectedMarkModelValue.isEmpty && selectedMarkModelValue.presentationLabelMark.isEmpty()) {
            return emptyList()
        }
        // All six keys are always present and null values are kept, unlike the range builder,
        // which filters them out.
        val parameterData: Map<String, Any?> = mapOf(
            "mark.label" to selectedMarkModelValue.presentationLabelMark,
            "mark.value" to selectedMarkModelValue.markQueryValue,
            "model.label" to selectedMarkModelValue.presentationLabelModel,
            "model.value" to selectedMarkModelValue.modelQueryValue,
            "position.label" to selectedMarkModelValue.presentationLabelPosition,
            "position.value" to selectedMarkModelValue.positionQueryValue,
        )
        return listOf(SearchFilterSelectedParameter(name, parameterData))
    }

    private fun getSearchFilterSelectRegionParameter(
        name: String,
        selectedRegionValue: SelectedRegionValue
    ): List<SearchFilterSelectedParameter> {
        // Same rule as for mark/model: a region label alone is enough to keep the entry.
        if (selectedRegionValue.isEmpty() && selectedRegionValue.regionLabel.isEmpty()) {
            return emptyList()
        }
        val parameterData: Map<String, Any?> = mapOf(
            "region.label" to selectedRegionValue.regionLabel,
            "region.value" to selectedRegionValue.regionQueryValue,
            "city.label" to selectedRegionValue.cityLabel,
            "city.value" to selectedRegionValue.cityQueryValue,
        )
        return listOf(SearchFilterSelectedParameter(name, parameterData))
    }

    private fun getSearchFilterInputFromToParameter(
        name: String,
        rangeValue: RangeValue?,
        selectedCurrencyKey: String? = null
    ): List<SearchFilterSelectedParameter> {
        // Uses isBlank, so whitespace-only text counts as unset here, although RangeValue.isEmpty
        // treats it as a value.
        return if (rangeValue == null || (rangeValue.from.isBlank() && rangeValue.to.isBlank())) {
            emptyList()
        } else {
            // Each side is parsed after removeSpaces, and text that is not a number or that
            // overflows Int becomes null and is filtered out. For example, from "1 500" with to
            // "abc" and currency "usd" keeps from and currencyKey. The elvis returns from the
            // whole function when no key survives. A currency key alone keeps the map non-empty.
            val parameterData: Map<String, Any?> = mapOf(
                "from" to rangeValue.from.removeSpaces().toIntOrNull(),
                "to" to rangeValue.to.removeSpaces().toIntOrNull(),
                "currencyKey" to selectedCurrencyKey
            ).filterNotNullValues()
                .takeIf { it.isNotEmpty() }
                ?: return emptyList()
            listOf(SearchFilterSelectedParameter(name, parameterData))
        }
    }

    private fun getSearchFilterSelectParameter(name: String, selectedKey: String): List<SearchFilterSelectedParameter> {
        // Only the empty string counts as unselected.
        return if (selectedKey == "") {
            emptyList()
        } else {
            listOf(SearchFilterSelectedParameter(name, selectedKey))
        }
    }

    private fun getSearchFilterCheckboxParameter(name: String, isChecked: Boolean): List<SearchFilterSelectedParameter> {
        return if (!isChecked) {
            emptyList()
        } else {
            // Unchecked switches produce no entry, so the value sent is always true.
            listOf(SearchFilterSelectedParameter(name, true))
        }
    }

    private fun getSearchFilterInputParameter(
        name: String,
        screenParameter: SearchFilterInputParameter
    ): List<SearchFilterSelectedParameter> {
        // Text inputs keep the raw string if it is non-empty. Every other input type must parse as
        // an Int after removeSpaces, or no entry is made.
        return when (screenParameter.inputType) {
            SearchFilterInputType.Text -> screenParameter.valueText.takeIf { it.isNotEmpty() }
            else -> screenParameter.valueText.removeSpaces().toIntOrNull()
        }
            ?.let { listOf(SearchFilterSelectedParameter(name, it)) }
            ?: emptyList()
    }
}
