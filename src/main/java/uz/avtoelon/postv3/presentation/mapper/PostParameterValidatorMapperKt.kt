/*
 * Price limits held as digit strings, which PostParameterValidatorMapper reads as rule values,
 * with separate spare and regular bounds in USD and UZS.
 */
@file:JvmName("PostParameterValidatorMapperKt")

package uz.avtoelon.postv3.presentation.mapper

private const val EMPTY_VALUE = ""
const val SPARE_MIN_PRICE_VALUE_USD: String = "1"
const val SPARE_MIN_PRICE_VALUE_UZS: String = "1000"
const val MIN_PRICE_VALUE_USD: String = "100"
const val MIN_PRICE_VALUE_UZS: String = "1000000"
const val SPARE_MAX_PRICE_VALUE_USD: String = "10000000"
const val SPARE_MAX_PRICE_VALUE_UZS: String = "1000000000"
const val MAX_PRICE_VALUE_USD: String = "999999"
const val MAX_PRICE_VALUE_UZS: String = "99999999999"
