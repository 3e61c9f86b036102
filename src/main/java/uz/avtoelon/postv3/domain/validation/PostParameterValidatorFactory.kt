/*
 * Turns validator data into a validator by matching its name exactly, case included, and passing
 * its value string on as the bound or length.
 */
package uz.avtoelon.postv3.domain.validation

import uz.avtoelon.postv3.domain.model.parameter.PostParameterValidatorData

class PostParameterValidatorFactory {

    fun getValidator(
        validatorData: PostParameterValidatorData
    ): PostParameterValidator {
        // An unknown name falls back to EmptyValidator, so that rule accepts every value instead
        // of failing.
        return when (validatorData.name) {
            "minUZDPriceValue" -> MinUZDPriceValueValidator(validatorData.value)
            "maxUZDPriceValue" -> MaxUZDPriceValueValidator(validatorData.value)
            "minValue" -> MinValueValidator(validatorData.value)
            "maxValue" -> MaxValueValidator(validatorData.value)
            "minUZSPriceValue" -> MinUZSPriceValueValidator(validatorData.value)
            "maxUZSPriceValue" -> MaxUZSPriceValueValidator(validatorData.value)
            "numberOfDigits" -> NumberOfDigitsValidator(validatorData.value)
            else -> EmptyValidator()
        }
    }

}
