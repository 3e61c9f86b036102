/*
 * Holds a price range filter with from/to labels, length limits, validators and currency choices,
 * taking name, label and group from the wrapped parameter.
 */
package uz.avtoelon.searchv2.domain.model

import kz.albevo.sdk.util.Translatable

data class SearchFilterPriceInputParameter(
    val originalParameter: SearchFilterScreenParameter,
    val fromLabel: Translatable,
    val toLabel: Translatable,
    val inputType: SearchFilterInputType,
    val maxLength: Int,
    val minLength: Int,
    val validators: List<SearchFilterScreenParameterValidator>,
    var rangeValue: RangeValue,
    val currencyList: List<SearchCurrencyData>,
    val selectedCurrency: SearchCurrencyData
) : SearchFilterScreenParameter(originalParameter) {

    /**
     * Since rangeValue is a var, this result can change after construction.
     */
    override fun hasValue(): Boolean {
        return rangeValue.isEmpty().not()
    }

}
