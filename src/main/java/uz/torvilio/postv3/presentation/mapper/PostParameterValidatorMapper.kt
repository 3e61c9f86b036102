/*
 * Builds the client-side validation rules for one post parameter, chosen by the parameter's name.
 * mapValidators picks a fixed set of rules for each known name. Each rule has a type tag, a
 * threshold value as text and a localized error message read through the resource manager. For
 * "year" it also turns the parameter's own numeric min and max validators into range rules through
 * addNumberRangeValidators, which appends to the list being built. Rules keep the order of the add
 * calls, so for each handled name the empty-value rule comes first.
 */
package uz.torvilio.postv3.presentation.mapper

import kotlin.math.roundToLong
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.api.models.validators.NumberMaxValidator
import kz.albevo.sdk.api.models.validators.NumberMinValidator
import kz.albevo.sdk.api.models.validators.Validator
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.torvilio.R
import uz.torvilio.postv3.domain.model.parameter.PostParameterValidatorData

/**
 * Value stored in every emptyValue rule, since that rule has no threshold of its own here.
 */
private const val EMPTY_VALUE = ""
/**
 * Price floors are kept as text because validatorValue is a String; the USD floor goes into the
 * rule tagged minUZDPriceValue.
 */
private const val MIN_PRICE_VALUE_USD = "100"
private const val MIN_PRICE_VALUE_UZS = "1000000"

class PostParameterValidatorMapper(
    private val resourceManager: ResourceManager
) {

    /**
     * Builds a new mutable list inside apply on each call. A name outside the four handled cases
     * returns an empty list. For example, "auto.fuel" yields one rule and "price.currency" yields
     * three.
     */
    fun mapValidators(parameter: Parameter): List<PostParameterValidatorData> {
        return mutableListOf<PostParameterValidatorData>().apply {
            when (parameter.name) {
                "auto.car.transm" -> {
                    add(
                        getEmptyValueValidator(
                            resourceManager.getString(R.string.post_error_message_auto_car_transm_empty)
                        )
                    )
                }
                "price.currency" -> {
                    add(
                        getEmptyValueValidator(
                            resourceManager.getString(R.string.post_error_message_price_empty)
                        )
                    )
                    // Both minimum-price rules are added on every call for this name, with no
                    // currency check in this method.
                    add(
                        PostParameterValidatorData(
                            validatorType = "minUZDPriceValue",
                            validatorValue = MIN_PRICE_VALUE_USD,
                            validatorErrorMessage = resourceManager.getString(
                                R.string.post_error_message_min_price_usd
                            )
                        )
                    )
                    add(
                        PostParameterValidatorData(
                            validatorType = "minUZSPriceValue",
                            validatorValue = MIN_PRICE_VALUE_UZS,
                            validatorErrorMessage = resourceManager.getString(
                                R.string.post_error_message_min_price_uzs
                            )
                        )
                    )
                }
                "year" -> {
                    add(
                        getEmptyValueValidator(
                            resourceManager.getString(R.string.post_error_message_year_empty)
                        )
                    )
                    // Passes this, the list being built, as target so range rules come after the
                    // empty check. The messages are lambdas because the number is known only once
                    // each validator is read. For example, a min of 1950.0 and a max of 2030.0
                    // give emptyValue, minValue "1950", maxValue "2030".
                    addNumberRangeValidators(
                        target = this,
                        validators = parameter.validators,
                        numberLessErrorMessage = { number ->
                            resourceManager.getString(
                                R.string.post_error_message_year_length_min_fmt,
                                number
                            )
                        },
                        numberMoreErrorMessage = { number ->
                            resourceManager.getString(
                                R.string.post_error_message_year_length_max_fmt,
                                number
                            )
                        }
                    )
                }
                "auto.fuel" -> {
                    add(
                        getEmptyValueValidator(
                            resourceManager.getString(R.string.post_error_message_auto_fuel_empty)
                        )
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * Shared builder for the empty check; the rules for different parameters differ only in their
     * message.
     */
    private fun getEmptyValueValidator(errorMessage: String): PostParameterValidatorData {
        return PostParameterValidatorData(
            validatorType = "emptyValue",
            validatorValue = EMPTY_VALUE,
            validatorErrorMessage = errorMessage
        )
    }

    /**
     * Appends one rule for each min or max validator, in the order the parameter lists them. Other
     * Validator types fall through the when, and an empty validator list adds nothing.
     */
    private fun addNumberRangeValidators(
        target: MutableList<PostParameterValidatorData>,
        validators: List<Validator>,
        numberLessErrorMessage: (number: String) -> String,
        numberMoreErrorMessage: (number: String) -> String
    ) {
        validators.forEach { validator ->
            when (validator) {
                is NumberMinValidator -> {
                    // roundToLong rounds to the nearest whole number with ties going up, so 1949.5
                    // becomes "1950". The same string goes into both the value and the message,
                    // keeping them in step. NaN makes roundToLong throw.
                    val numberLessValue = validator.value.roundToLong().toString()
                    target.add(
                        PostParameterValidatorData(
                            validatorType = "minValue",
                            validatorValue = numberLessValue,
                            validatorErrorMessage = numberLessErrorMessage(numberLessValue)
                        )
                    )
                }
                is NumberMaxValidator -> {
                    // Rounded the same way as the minimum, so 2030.4 becomes "2030".
                    val numberMoreValue = validator.value.roundToLong().toString()
                    target.add(
                        PostParameterValidatorData(
                            validatorType = "maxValue",
                            validatorValue = numberMoreValue,
                            validatorErrorMessage = numberMoreErrorMessage(numberMoreValue)
                        )
                    )
                }
            }
        }
    }
}
