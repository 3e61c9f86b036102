/*
 * Checks a numeric filter input against one validator and returns either its error message or the
 * empty translatable. Spaces are stripped before parsing, so "1 500" becomes 1500, and with a
 * "minValue" validator of 2000 that is below the limit and errorMessage is returned. Unparsable
 * text, a non-numeric validator value, an unknown validator name or a value within bounds all
 * yield EMPTY_SEARCH_TRANSLATABLE_DATA.
 */
package uz.avtoelon.searchv2.domain.validation

import kz.albevo.sdk.util.Translatable
import kz.albevo.sdk.util.extension.removeSpaces
import uz.avtoelon.searchv2.domain.model.EMPTY_SEARCH_TRANSLATABLE_DATA
import uz.avtoelon.searchv2.domain.model.SearchFilterScreenParameterValidator

private const val MIN_VALUE_VALIDATOR = "minValue"
const val MAX_VALUE_VALIDATOR = "maxValue"

class SearchFilterValidationErrorFactory {
    fun getValidatorError(
        validator: SearchFilterScreenParameterValidator,
        text: String,
    ): Translatable {
        val numericValue = text.removeSpaces()
            .toLongOrNull() ?: return EMPTY_SEARCH_TRANSLATABLE_DATA

        val validationValue = (validator.value as? Number)?.toLong() ?: return EMPTY_SEARCH_TRANSLATABLE_DATA

        val validationErrorText = when (validator.name) {
            MIN_VALUE_VALIDATOR -> {
                validator.errorMessage.takeIf { numericValue < validationValue }
            }

            MAX_VALUE_VALIDATOR -> {
                validator.errorMessage.takeIf { numericValue > validationValue }
            }

            else -> null
        }
        return validationErrorText ?: EMPTY_SEARCH_TRANSLATABLE_DATA
    }
}
