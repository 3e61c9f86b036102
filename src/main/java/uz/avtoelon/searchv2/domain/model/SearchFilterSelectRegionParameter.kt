/*
 * Wraps a screen parameter as a region picker whose state lives in a SelectedRegionValue and is
 * shown with a button label.
 */
package uz.avtoelon.searchv2.domain.model

import kz.albevo.sdk.util.Translatable

data class SearchFilterSelectRegionParameter(
    val originalParameter: SearchFilterScreenParameter,
    val selectedRegionValue: SelectedRegionValue,
    val buttonLabel: Translatable,
): SearchFilterScreenParameter(originalParameter) {

    override fun hasValue(): Boolean {
        // Whether a value is set depends only on SelectedRegionValue.isEmpty.
        return !selectedRegionValue.isEmpty()
    }
}
