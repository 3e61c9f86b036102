/*
 * Describes a mark and model picker field, holding the current selection, a button label and a
 * flag for brand-only selection.
 */
package uz.avtoelon.searchv2.domain.model

import kz.albevo.sdk.util.Translatable

data class SearchFilterMarkViewParameter(
    val originalParameter: SearchFilterScreenParameter,
    val complectationParameterName: String?,
    val buttonLabel: Translatable,
    val selectedMarkModelPositionValue: SelectedMarkModelPositionValue,
    val isOnlyBrandSelectionParameter: Boolean
) : SearchFilterScreenParameter(originalParameter) {
    /**
     * Counts as set whenever the selected mark and model position value is not empty.
     */
    override fun hasValue(): Boolean = !selectedMarkModelPositionValue.isEmpty
}
