/*
 * Rejects header values that contain NUL, line feed or carriage return, returning the fixed error
 * text, while all other characters pass.
 */
package kz.albevo.devoptions.headers.presentation.validators

private const val ERROR_TEXT_CONTAINS_INVALID_CHARS = "Значение содержит запрещенные RFC 9113 символы"

internal class HttpCompliantHeaderValueValidator : HeaderTextValidator {

    private var zeroChar: Char = '\u0000'
    private val lineFeedChar = '\n'
    private val carriageReturnChar = '\r'

    /**
     * The list is built from the fields above while the object is constructed, so those fields
     * must stay declared above it to hold their values here.
     */
    private val invalidValueChars = listOf(
        zeroChar,
        lineFeedChar,
        carriageReturnChar,
    )

    override fun isValid(text: String): ValidationResult {
        val chars = text.toCharArray()
        val containsInvalidChars = chars.any { it in invalidValueChars }

        return if (containsInvalidChars) {
            ValidationResult.Invalid(ERROR_TEXT_CONTAINS_INVALID_CHARS)
        } else {
            ValidationResult.Valid
        }
    }
}
