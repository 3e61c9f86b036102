/*
 * Turns the search filter's parameter objects into calls on an SDK SearchQueryBuilder, exposed as
 * searchQueryBuilder for the finished query. Each public setter hands one parameter kind to a
 * private put method. That method skips empty input, then routes the value by name or group to
 * extra, grouped, range, system or data entries. The mark/model and region setters add an
 * all-selected flag instead of concrete values when everything is chosen. The setters only add
 * entries and never clear earlier ones.
 */
package uz.avtoelon.searchv2.domain.builder

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.extension.removeSpaces
import uz.avtoelon.searchv2.domain.model.SearchFilterInputFromToParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterInputParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterMarkViewParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterPriceInputParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectRegionParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSwitchParameter

/**
 * Data key set to true when every mark and model is chosen, in place of per-mark values.
 */
internal const val ALL_MM_SELECTED_KEY = "all_mm_selected"
internal const val ALL_REGIONS_SELECTED_KEY = "all_regions_selected"
internal const val HAS_DISCOUNT = "has-discount"
internal const val GREAT_PRICE_SEGMENT = "great-price-segment"
private const val PARAMETER_AUTO_RUN = "auto.run"
private const val PARAMETER_TYPE = "type"
/**
 * Value sent for a checked switch; the switch named type sends TYPE_CHECKED_VALUE instead.
 */
private const val CHECKED_VALUE = "1"
private const val TYPE_CHECKED_VALUE = "2"
/**
 * Data key for the city half of a region selection; the region half uses the parameter's own name.
 */
private const val PARAMETER_CITY = "region"

class SearchFilterQueryBuilder {
    val searchQueryBuilder = SearchQueryBuilder()
    fun setCatId(categoryId: Long) {
        // toInt keeps only the low 32 bits of the Long, so for example 4294967297 becomes 1.
        searchQueryBuilder.setCatId(categoryId.toInt())
    }

    fun setRegion(regionParameter: SearchFilterSelectRegionParameter) {
        putRegionParameter(searchQueryBuilder, regionParameter)
    }

    fun setMarkModel(markModelParameter: SearchFilterMarkViewParameter, categoryId: Long) {
        putMarkModelParameter(categoryId, searchQueryBuilder, markModelParameter)
    }

    fun setPrice(searchFilterPriceInputParameter: SearchFilterPriceInputParameter) {
        putPriceParameter(searchQueryBuilder, searchFilterPriceInputParameter)
    }

    fun setFromToParameter(searchFilterInputFromToParameter: SearchFilterInputFromToParameter) {
        putFromToParameter(searchQueryBuilder, searchFilterInputFromToParameter)
    }

    fun setSwitchParameter(searchFilterSwitchParameter: SearchFilterSwitchParameter) {
        putSwitchParameter(searchQueryBuilder, searchFilterSwitchParameter)
    }

    fun setInputParameter(searchFilterInputParameter: SearchFilterInputParameter) {
        putInputParameter(searchQueryBuilder, searchFilterInputParameter)
    }

    fun setSelectionParameter(searchFilterSelectParameter: SearchFilterSelectParameter) {
        // Selections without a value are skipped; otherwise the selected key is added under the
        // parameter's group and name.
        if (!searchFilterSelectParameter.hasValue()) {
            return
        }
        searchQueryBuilder.addTo(
            searchFilterSelectParameter.group,
            searchFilterSelectParameter.name,
            searchFilterSelectParameter.selectedKey
        )
    }

    private fun putInputParameter(
        searchQueryBuilder: SearchQueryBuilder,
        searchFilterInputParameter: SearchFilterInputParameter
    ) {
        val valueText: String = searchFilterInputParameter.valueText
        // Only empty text is skipped; whitespace-only text is not empty and is still sent.
        if (valueText.length == 0) {
            return
        }
        val name: String = searchFilterInputParameter.name
        val group: String = searchFilterInputParameter.group
        // auto.run is added through addToRangeToData whatever its group is; other names go to
        // extra when the group is blank and to the group otherwise.
        if (name == PARAMETER_AUTO_RUN) {
            searchQueryBuilder.addToRangeToData(name, valueText)
        } else {
            if (group.isBlank()) {
                searchQueryBuilder.putToExtra(name, valueText)
            } else if (!group.isBlank()) {
                searchQueryBuilder.addTo(group, name, valueText)
            }
        }
    }

    private fun putSwitchParameter(
        searchQueryBuilder: SearchQueryBuilder,
        searchFilterSwitchParameter: SearchFilterSwitchParameter
    ) {
        // Unchecked switches add nothing, so the query never carries an explicit off value.
        if (!searchFilterSwitchParameter.isChecked) {
            return
        }
        val name: String = searchFilterSwitchParameter.name
        val group: String = searchFilterSwitchParameter.group
        // For example, a checked switch named type sends 2, and any other checked switch sends 1.
        val value: String = if (name == PARAMETER_TYPE) TYPE_CHECKED_VALUE else CHECKED_VALUE
        // A blank group sends the value as an extra, and any other group nests it under that
        // group.
        if (group.isBlank()) {
            searchQueryBuilder.putToExtra(name, value)
        } else {
            searchQueryBuilder.addTo(group, name, value)
        }
    }

    private fun putFromToParameter(
        searchQueryBuilder: SearchQueryBuilder,
        searchFilterInputFromToParameter: SearchFilterInputFromToParameter
    ) {
        val name: String = searchFilterInputFromToParameter.name
        val group: String = searchFilterInputFromToParameter.group
        // Spaces are stripped, so formatted input such as 1 000 becomes 1000. Each bound is added
        // only when non-empty, so either bound can be sent alone.
        val from: String = searchFilterInputFromToParameter.rangeValue.from.removeSpaces()
        val to: String = searchFilterInputFromToParameter.rangeValue.to.removeSpaces()
        if (from.length > 0) {
            searchQueryBuilder.addFromRangeTo(group, name, from)
        }
        if (to.length > 0) {
            searchQueryBuilder.addToRangeTo(group, name, to)
        }
    }

    private fun putPriceParameter(
        searchQueryBuilder: SearchQueryBuilder,
        searchFilterPriceInputParameter: SearchFilterPriceInputParameter
    ) {
        // Price bounds are keyed by the selected currency's key rather than a parameter name, and
        // go to system data instead of group data.
        val currency: String = searchFilterPriceInputParameter.selectedCurrency.key
        val from: String = searchFilterPriceInputParameter.rangeValue.from.removeSpaces()
        val to: String = searchFilterPriceInputParameter.rangeValue.to.removeSpaces()
        if (from.length > 0) {
            searchQueryBuilder.addFromRangeToSystemData(currency, from)
        }
        if (to.length > 0) {
            searchQueryBuilder.addToRangeToSystemData(currency, to)
        }
    }

    private fun putMarkModelParameter(
        categoryId: Long,
        searchQueryBuilder: SearchQueryBuilder,
        searchFilterMarkViewParameter: SearchFilterMarkViewParameter
    ) {
        // The all-selected check comes first, so it wins even when hasValue would also be true,
        // and no mark or model values are added alongside the flag.
        if (searchFilterMarkViewParameter.selectedMarkModelPositionValue.isAllMarkModelSelected()) {
            searchQueryBuilder.addToData(ALL_MM_SELECTED_KEY, true)
            return
        }
        if (!searchFilterMarkViewParameter.hasValue()) {
            return
        }
        // Parameters not limited to brand send mark, model and position; brand-only ones send just
        // the mark.
        if (!searchFilterMarkViewParameter.isOnlyBrandSelectionParameter) {
            putCarCategoryMarkModelParameter(searchQueryBuilder, searchFilterMarkViewParameter)
        } else {
            putOtherCategoryMarkParameter(searchQueryBuilder, searchFilterMarkViewParameter)
        }
    }

    private fun putCarCategoryMarkModelParameter(
        searchQueryBuilder: SearchQueryBuilder,
        searchFilterMarkViewParameter: SearchFilterMarkViewParameter
    ) {
        val markValue: String = searchFilterMarkViewParameter.selectedMarkModelPositionValue.markQueryValue
        val modelValue: String = searchFilterMarkViewParameter.selectedMarkModelPositionValue.modelQueryValue
        val positionValue: String = searchFilterMarkViewParameter.selectedMarkModelPositionValue.positionQueryValue
        // Mark and model share the parameter's name as key, and either is skipped when empty, so a
        // mark with no model sends only the mark.
        if (markValue.isNotEmpty()) {
            searchQueryBuilder.addToDataNonOrArray(searchFilterMarkViewParameter.name, markValue)
        }
        if (modelValue.length > 0) {
            searchQueryBuilder.addToDataNonOrArray(searchFilterMarkViewParameter.name, modelValue)
        }
        // A chosen position is dropped when complectationParameterName is null.
        if (searchFilterMarkViewParameter.complectationParameterName != null && positionValue.length > 0) {
            searchQueryBuilder.addToData(
                searchFilterMarkViewParameter.complectationParameterName,
                positionValue
            )
        }
    }

    private fun putOtherCategoryMarkParameter(
        searchQueryBuilder: SearchQueryBuilder,
        searchFilterMarkViewParameter: SearchFilterMarkViewParameter
    ) {
        val markValue: String = searchFilterMarkViewParameter.selectedMarkModelPositionValue.markQueryValue
        // Blank marks are skipped here, a stricter test than the isNotEmpty used for car marks,
        // since spaces alone also count as missing.
        if (markValue.isBlank()) {
            return
        }
        searchQueryBuilder.addToData(searchFilterMarkViewParameter.name, markValue)
    }

    private fun putRegionParameter(
        searchQueryBuilder: SearchQueryBuilder,
        regionParameter: SearchFilterSelectRegionParameter
    ) {
        // As with mark/model, the all-regions flag is checked before hasValue and replaces any
        // region or city values.
        if (regionParameter.selectedRegionValue.isAllRegionSelected) {
            searchQueryBuilder.addToData(ALL_REGIONS_SELECTED_KEY, true)
            return
        }
        if (!regionParameter.hasValue()) {
            return
        }
        val selectedRegionValue: String = regionParameter.selectedRegionValue.regionQueryValue
        val selectedCityValue: String = regionParameter.selectedRegionValue.cityQueryValue
        // Region and city are tested independently, so a city can be sent without a region value.
        if (selectedRegionValue.isNotEmpty()) {
            searchQueryBuilder.addToData(regionParameter.name, selectedRegionValue)
        }
        if (selectedCityValue.isNotEmpty()) {
            searchQueryBuilder.addToData(PARAMETER_CITY, selectedCityValue)
        }
    }
}
