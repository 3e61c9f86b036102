/*
 * Settings for InputPriceView.setInputPriceViewData, where an averagePrice of 0 means no
 * average-price line is built.
 */
package kz.albevo.kolesadesign.input_price

data class InputPriceViewData(
    val hint: String,
    val title: String,
    val averagePrice: Long,
    val inputType: Int,
    val prefilledPrice: String,
    val shouldShowTextErrors: Boolean = false,
    val currencyType: InputPriceCurrencyType = InputPriceCurrencyType.Tenge
)
