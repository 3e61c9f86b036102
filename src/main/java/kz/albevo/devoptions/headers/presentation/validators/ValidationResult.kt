/*
 * Outcome of one check: Valid, or Invalid carrying its display message.
 */
package kz.albevo.devoptions.headers.presentation.validators

internal sealed interface ValidationResult {

    data object Valid : ValidationResult
    data class Invalid(val errorMessage: String) : ValidationResult
}
