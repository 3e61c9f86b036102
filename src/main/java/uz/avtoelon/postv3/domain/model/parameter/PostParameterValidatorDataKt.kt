/*
 * String constants that name validators: a general empty-value, minimum and maximum check,
 * separate UZS and UZD price bounds, and a number-of-digits check; JvmName sets the name of the
 * Java facade class.
 */
@file:JvmName("PostParameterValidatorDataKt")

package uz.avtoelon.postv3.domain.model.parameter

const val EMPTY_VALUE_VALIDATOR_NAME = "emptyValue"
const val MIN_VALUE_VALIDATOR_NAME = "minValue"
const val MAX_VALUE_VALIDATOR_NAME = "maxValue"
const val MAX_UZS_PRICE_VALUE_VALIDATOR_NAME = "maxUZSPriceValue"
const val MIN_UZS_PRICE_VALUE_VALIDATOR_NAME = "minUZSPriceValue"
const val MIN_UZD_PRICE_VALUE_VALIDATOR_NAME = "minUZDPriceValue"
const val MAX_UZD_PRICE_VALUE_VALIDATOR_NAME = "maxUZDPriceValue"
const val NUMBER_OF_DIGITS_VALIDATOR_NAME = "numberOfDigits"
