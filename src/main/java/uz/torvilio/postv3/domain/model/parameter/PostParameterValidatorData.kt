/*
 * Parcelable validator entry pairing a name with a value and an error message. @Parcelize
 * generates its parcel code, and the constants below are names it can carry.
 */
package uz.torvilio.postv3.domain.model.parameter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PostParameterValidatorData(
    val name: String,
    val value: String,
    val errorMessage: String,
) : Parcelable

const val MIN_VALUE_VALIDATOR_NAME = "minValue"

const val MAX_VALUE_VALIDATOR_NAME = "maxValue"

const val MIN_UZD_PRICE_VALUE_VALIDATOR_NAME = "minUZDPriceValue"

const val MIN_UZS_PRICE_VALUE_VALIDATOR_NAME = "minUZSPriceValue"
const val NUMBER_OF_DIGITS_VALIDATOR_NAME = "numberOfDigits"

const val EMPTY_VALUE_VALIDATOR_NAME = "emptyValue"
