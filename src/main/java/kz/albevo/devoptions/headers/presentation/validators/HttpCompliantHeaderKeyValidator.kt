/*
 * Rejects header keys that contain a character from the ranges below or a colon, returning the
 * fixed error text on any match and Valid otherwise.
 */
package kz.albevo.devoptions.headers.presentation.validators

private const val ERROR_TEXT_CONTAINS_INVALID_CHARS = "Ключ содержит запрещенные RFC 9113 символы"

internal class HttpCompliantHeaderKeyValidator : HeaderTextValidator {

    /**
     * Control characters U+0000 to U+001F, plus the space at U+0020.
     */
    private val invalidKeyNameChars = '\u0000'..'\u0020'

    // Заглавные буквы в ключе запрещены
    private val invalidKeyNameChars2 = '\u0041'..'\u005a'

    /**
     * DEL and every character from U+0080 upward.
     */
    private val invalidKeyNameChars3 = '\u007f'..'\uffff'

    private val colonChar = listOf(':')

    override fun isValid(text: String): ValidationResult {
        val chars = text.toCharArray()

        // Each branch scans the whole key, and the first match sets true, so "x-id" passes while
        // "X-Id" fails on the uppercase range and "a:b" fails on the colon.
        val containsInvalidChars = when {
            chars.any { char -> char in invalidKeyNameChars } -> true
            chars.any { char -> char in invalidKeyNameChars2 } -> true
            chars.any { char -> char in invalidKeyNameChars3 } -> true
            chars.any { char -> char in colonChar } -> true
            else -> false
        }

        return if (containsInvalidChars) {
            ValidationResult.Invalid(ERROR_TEXT_CONTAINS_INVALID_CHARS)
        } else {
            ValidationResult.Valid
        }
    }
}
