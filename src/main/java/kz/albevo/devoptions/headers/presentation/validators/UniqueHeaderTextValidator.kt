/*
 * Flags a key that exactly and case-sensitively matches an existing header's key, checking only
 * the list passed in at construction.
 */
package kz.albevo.devoptions.headers.presentation.validators

import kz.albevo.devoptions.headers.presentation.model.HeaderUiData

private const val ERROR_TEXT_NON_UNIQUE_KEY = "Уже есть хэдер с таким ключом"

internal class UniqueHeaderTextValidator(
    private val headers: List<HeaderUiData>
) : HeaderTextValidator {

    override fun isValid(text: String): ValidationResult {
        // An empty list makes every key valid.
        return if (headers.any { headerUiData -> headerUiData.key.value == text }) {
            ValidationResult.Invalid(ERROR_TEXT_NON_UNIQUE_KEY)
        } else {
            ValidationResult.Valid
        }
    }
}
