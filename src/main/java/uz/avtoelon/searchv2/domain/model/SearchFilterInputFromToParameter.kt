/*
 * Range input with separate from and to labels, length limits and validators. Its mutable
 * rangeValue holds the current text that the factory turns into from/to numbers.
 */
package uz.avtoelon.searchv2.domain.model

import kz.albevo.sdk.util.Translatable

data class SearchFilterInputFromToParameter(
    val originalParameter: SearchFilterScreenParameter,
    val fromLabel: Translatable,
    val toLabel: Translatable,
    val inputType: SearchFilterInputType,
    val maxLength: Int,
    val minLength: Int,
    val validators: List<SearchFilterScreenParameterValidator>,
    var rangeValue: RangeValue
) : SearchFilterScreenParameter(originalParameter) {

    /**
     * True when either side has any text, including whitespace.
     */
    override fun hasValue(): Boolean {
        return !rangeValue.isEmpty()
    }
}
