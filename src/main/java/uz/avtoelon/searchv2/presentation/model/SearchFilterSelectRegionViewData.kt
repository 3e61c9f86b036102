/*
 * Builds the display text for a region filter from its parameter's region and city labels,
 * alongside a button label and title.
 */
package uz.avtoelon.searchv2.presentation.model

import uz.avtoelon.searchv2.domain.model.SearchFilterSelectRegionParameter

data class SearchFilterSelectRegionViewData(
   override val screenParameter: SearchFilterSelectRegionParameter,
   val buttonLabel: String,
   val titleText: String
) : SearchFilterParameterViewData(screenParameter) {

    /**
     * Both labels are captured when the object is built, so selectedValue keeps that snapshot.
     */
    private val selectedRegionLabel: String = screenParameter.selectedRegionValue.regionLabel
    private val selectedCityLabel: String = screenParameter.selectedRegionValue.cityLabel

    // Region alone, or "region, city" when a city is selected
    val selectedValue: String
        get() = if (selectedCityLabel.isEmpty()) {
            selectedRegionLabel
        } else {
            "$selectedRegionLabel, $selectedCityLabel"
        }
}
