/*
 * Requires a string value to have exactly the configured number of characters; values that are not
 * strings pass.
 */
package uz.avtoelon.postv3.domain.validation

import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue

private const val ZERO_INT = 0

class NumberOfDigitsValidator(
    private val minDigitsLength: String,
) : PostParameterValidator {

    override fun isValid(parameterValue: PostParameterValue): Boolean {
        if (parameterValue !is PostParameterValue.StringValue) return true
        val parameterLength = parameterValue.value.length
        // The length counts every character, not only digits. An unparsable count becomes zero, so
        // then only an empty string passes.
        return getNumericValue(minDigitsLength) == parameterLength
    }

    private fun getNumericValue(
        numericString: String
    ): Int {
        return numericString.toIntOrNull() ?: ZERO_INT
    }

}
