/*
 * Turns validator config into a validator chosen by the config's name. The config's value string
 * goes to the constructor, and each validator parses it itself. Unknown names get EmptyValidator,
 * so a rule the app does not recognise accepts every value.
 */
package uz.torvilio.postv3.domain.validation

import uz.torvilio.postv3.domain.model.parameter.PostParameterValidatorData

private const val PARAM_VALIDATOR_MIN_UZD_PRICE_VALUE = "minUZDPriceValue"
private const val PARAM_VALIDATOR_MIN_VALUE = "minValue"
private const val PARAM_VALIDATOR_MAX_VALUE = "maxValue"
private const val PARAM_VALIDATOR_MIN_UZS_PRICE_VALUE = "minUZSPriceValue"
private const val PARAM_VALIDATOR_NUMBER_OF_DIGITS = "numberOfDigits"

class PostParameterValidatorFactory {

    /**
     * A new validator is built on every call, with no caching and no shared state between
     * instances.
     */
    fun getValidator(validatorData: PostParameterValidatorData): PostParameterValidator {
        // Names must match exactly, including case, because these are plain String comparisons.
        return when (validatorData.name) {
            PARAM_VALIDATOR_MIN_UZD_PRICE_VALUE -> MinUZDPriceValueValidator(validatorData.value)
            PARAM_VALIDATOR_MIN_VALUE -> MinValueValidator(validatorData.value)
            PARAM_VALIDATOR_MAX_VALUE -> MaxValueValidator(validatorData.value)
            PARAM_VALIDATOR_MIN_UZS_PRICE_VALUE -> MinUZSPriceValueValidator(validatorData.value)
            PARAM_VALIDATOR_NUMBER_OF_DIGITS -> NumberOfDigitsValidator(validatorData.value)
            else -> EmptyValidator()
        }
    }
}
