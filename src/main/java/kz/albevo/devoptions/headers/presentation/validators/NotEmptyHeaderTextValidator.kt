/*
 * Fails only on a zero-length string, so whitespace such as " " still counts as valid.
 */
package kz.albevo.devoptions.headers.presentation.validators

internal class NotEmptyHeaderTextValidator : HeaderTextValidator {

    override fun isValid(text: String): ValidationResult {
        return if (text.isEmpty()) {
            ValidationResult.Invalid("Ключ не может быть пустым")
        } else {
            ValidationResult.Valid
        }
    }
}
