/*
 * Fills search filter screen parameters with what the user has already selected, so that each
 * filter control shows its current state. getFilledScreenParameter picks a branch by the
 * parameter's runtime type and returns a copy with only the matching field replaced. The private
 * helpers read the selected value, which is usually a Map with string keys. When that value is
 * missing or has the wrong shape, they fall back to the parameter's existing value or to empty
 * strings. Numbers go through the injected NumberFormatter only for DigitsMasked inputs, and
 * expand/collapse buttons look at the whole list of selections instead of a single one.
 */
package uz.avtoelon.searchv2.domain.factory.screen_parameter

import kz.albevo.kolesadesign.utils.NumberFormatter
import uz.avtoelon.searchv2.domain.model.RangeValue
import uz.avtoelon.searchv2.domain.model.SearchCurrencyData
import uz.avtoelon.searchv2.domain.model.SearchFilterExpandCollapseButtonParameter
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

private const val EMPTY_STRING = ""

class SearchFilterScreenParameterFactory(
    private val numberFormatter: NumberFormatter,
) {

    fun getFilledScreenParameter(
        parameter: SearchFilterScreenParameter,
        selectedParameter: SearchFilterSelectedParameter?,
        allSelectedParameters: List<SearchFilterSelectedParameter>, // selected parameters (for example: power_from, power_to)
    ): SearchFilterScreenParameter {
        // Parameter types that match no branch below are returned as they are, without a copy.
        return when (parameter) {
            is SearchFilterExpandCollapseButtonParameter -> {
                getExpandCollapseButtonViewData(parameter, allSelectedParameters)
            }

            is SearchFilterInputFromToParameter -> {
                val (fromText, toText) = getFromToText(parameter.inputType, selectedParameter)
                parameter.copy(rangeValue = RangeValue(fromText, toText))
            }

            is SearchFilterInputParameter -> {
                parameter.copy(valueText = getInputText(parameter, selectedParameter))
            }

            is SearchFilterSelectRegionParameter -> {
                parameter.copy(selectedRegionValue = getRegionValue(parameter, selectedParameter))
            }

            is SearchFilterMarkViewParameter -> {
                parameter.copy(selectedMarkModelPositionValue = getSelectedMarkModelValue(parameter, selectedParameter))
            }

            is SearchFilterPriceInputParameter -> {
                val (fromText, toText) = getFromToText(parameter.inputType, selectedParameter)
                val selectedCurrency = getSelectedCurrencyData(parameter, selectedParameter)
                parameter.copy(rangeValue = RangeValue(fromText, toText), selectedCurrency = selectedCurrency)
            }

            is SearchFilterSwitchParameter -> {
                parameter.copy(isChecked = getSwitchValue(parameter, selectedParameter))
            }

            is SearchFilterSelectParameter -> {
                val selectedKey = getSelectedValue(selectedParameter)
                parameter.copy(selectedId = getSelectedIdByValue(parameter, selectedKey), selectedKey = selectedKey)
            }

            else -> parameter
        }
    }

    private fun getExpandCollapseButtonViewData(
        value: SearchFilterExpandCollapseButtonParameter,
        selectedParameters: List<SearchFilterSelectedParameter>,
    ): SearchFilterExpandCollapseButtonParameter {
        // A group counts as selected when any of its member names appears among the selections.
        // For example, a group ["power_from", "power_to"] with a selection named "power_to" gives
        // true.
        val isGroupSelected = value.expandCollapseGroup.any { screenParameterName ->
            selectedParameters.any { it.name == screenParameterName }
        }
        // The OR means a selection can expand a button but never collapse one that is already
        // expanded.
        return value.copy(isExpanded = isGroupSelected || value.isExpanded)
    }

    private fun getFromToText(
        inputType: SearchFilterInputType,
        selectedValue: SearchFilterSelectedParameter?,
    ): Pair<String, String> {
        if (selectedValue == null) return EMPTY_STRING to EMPTY_STRING
        // A selected value that is not a Map gives two empty strings, the same result as no
        // selection at all.
        val currentValue = selectedValue.selectedValue as? Map<*, *> ?: return EMPTY_STRING to EMPTY_STRING

        // Only Number values are read here, so a String "100" under the from key gives empty text.
        val fromText = (currentValue[FROM_KEY] as? Number)?.toString().orEmpty()
        val toText = (currentValue[TO_KEY] as? Number)?.toString().orEmpty()
        return if (shouldFormatNumber(inputType)) {
            // An empty side skips formatting, so a missing bound stays empty and is never passed
            // to the formatter.
            fromText.ifEmpty { null }?.let { numberFormatter.getFormattedNumber(it) }.orEmpty() to
                    toText.ifEmpty { null }?.let { numberFormatter.getFormattedNumber(it) }.orEmpty()
        } else {
            fromText to toText
        }
    }

    private fun getSelectedCurrencyData(
        screenParameter: SearchFilterPriceInputParameter,
        selectedValue: SearchFilterSelectedParameter?,
    ): SearchCurrencyData {
        if (selectedValue == null) return screenParameter.selectedCurrency
        // Every missing piece, whether the map, the currency key or a matching list entry, keeps
        // the parameter's current currency.
        val currentValue = selectedValue.selectedValue as? Map<*, *> ?: return screenParameter.selectedCurrency

        val selectedCurrencyKey = currentValue[CURRENCY_KEY] as? String ?: return screenParameter.selectedCurrency
        // A currency key that is not in currencyList also falls back instead of failing.
        return screenParameter.currencyList.firstOrNull { it.key == selectedCurrencyKey }
            ?: screenParameter.selectedCurrency
    }

    private fun getInputText(
        screenParameter: SearchFilterInputParameter,
        selectedValue: SearchFilterSelectedParameter?,
    ): String {
        if (selectedValue == null) return EMPTY_STRING
        // Any value type is turned into text through toString, unlike the range helper, which
        // accepts only numbers.
        val value = selectedValue.selectedValue.toString()
        return if (shouldFormatNumber(screenParameter.inputType)) {
            numberFormatter.getFormattedNumber(value)
        } else {
            value
        }
    }

    private fun getSwitchValue(
        screenParameter: SearchFilterSwitchParameter,
        selectedValue: SearchFilterSelectedParameter?,
    ): Boolean {
        // A missing or non-Boolean value keeps the switch's current checked state.
        return selectedValue?.selectedValue as? Boolean ?: screenParameter.isChecked
    }

    private fun getRegionValue(
        screenParameter: SearchFilterSelectRegionParameter,
        selectedValue: SearchFilterSelectedParameter?,
    ): SelectedRegionValue {
        // Labels are trimmed and query values are not, and any missing key becomes an empty
        // string.
        val regionValue = selectedValue?.selectedValue as? Map<*, *> ?: return screenParameter.selectedRegionValue

        val regionLabel = (regionValue["region.label"] as? String)?.trim().orEmpty()
        val cityLabel = (regionValue["city.label"] as? String)?.trim().orEmpty()
        val regionKey = regionValue["region.value"] as? String ?: EMPTY_STRING
        val cityKey = regionValue["city.value"] as? String ?: EMPTY_STRING

        return SelectedRegionValue(
            regionLabel = regionLabel,
            cityLabel = cityLabel,
            regionQueryValue = regionKey,
            cityQueryValue = cityKey
        )
    }

    private fun getSelectedMarkModelValue(
        screenParameter: SearchFilterMarkViewParameter,
        selectedValue: SearchFilterSelectedParameter?,
    ): SelectedMarkModelPositionValue {
        // Without a map the previous selection is kept, but a map that lacks some keys clears
        // those fields to empty strings.
        val selectedMarkModelValue = selectedValue?.selectedValue as? Map<*, *>
            ?: return screenParameter.selectedMarkModelPositionValue
        return SelectedMarkModelPositionValue(
            presentationLabelMark = selectedMarkModelValue["mark.label"] as? String ?: EMPTY_STRING,
            presentationLabelModel = selectedMarkModelValue["model.label"] as? String ?: EMPTY_STRING,
            presentationLabelPosition = selectedMarkModelValue["position.label"] as? String ?: EMPTY_STRING,
            markQueryValue = selectedMarkModelValue["mark.value"] as? String ?: EMPTY_STRING,
            modelQueryValue = selectedMarkModelValue["model.value"] as? String ?: EMPTY_STRING,
            positionQueryValue = selectedMarkModelValue["position.value"] as? String ?: EMPTY_STRING,
        )
    }

    private fun shouldFormatNumber(inputType: SearchFilterInputType): Boolean {
        // Only DigitsMasked inputs go through the number formatter, and every other input type
        // shows its raw text.
        return inputType == SearchFilterInputType.DigitsMasked
    }

    private fun getSelectedValue(selectedValue: SearchFilterSelectedParameter?): String {
        // A selection that is missing or is not a String becomes an empty key.
        return selectedValue?.selectedValue as? String ?: EMPTY_STRING
    }

    private fun getSelectedIdByValue(screenParameter: SearchFilterSelectParameter, selectedValue: String): Int {
        // Returns -1 when no item key matches, which includes the empty key produced for a missing
        // selection.
        return screenParameter.items.firstOrNull { it.key == selectedValue }?.id ?: -1
    }
}
