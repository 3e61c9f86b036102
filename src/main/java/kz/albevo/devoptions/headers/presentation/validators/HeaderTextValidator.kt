/*
 * Common contract for key and value checks, each returning a ValidationResult.
 */
package kz.albevo.devoptions.headers.presentation.validators

internal interface HeaderTextValidator {

    fun isValid(text: String): ValidationResult
}
