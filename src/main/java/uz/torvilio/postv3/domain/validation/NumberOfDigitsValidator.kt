/*
 * Requires string values to have exactly the configured length. Other kinds of value pass.
 */
package uz.torvilio.postv3.domain.validation

import uz.torvilio.postv3.domain.model.parameter.PostParameterValue

private const val ZERO_INT = 0

class NumberOfDigitsValidator(
    private val minDigitsLength: String,
) : PostParameterValidator {

    override fun isValid(parameterValue: PostParameterValue): Boolean {
        if (parameterValue !is PostParameterValue.StringValue) {
            return true
        }
        // This is an equality check on all characters: with "4", "1234" and "abcd" pass, while
        // "123" and "12345" fail.
        return getNumericValue(minDigitsLength) == parameterValue.value.length
    }

    /**
     * An unparsable setting becomes zero, so then only an empty string passes.
     */
    private fun getNumericValue(numericString: String) = numericString.toIntOrNull() ?: ZERO_INT
}
