/*
 * Gathers header text validators so that a field can be checked with one call and given a single
 * error message.
 */
package kz.albevo.devoptions.headers.presentation.validators

private const val EMPTY_STRING = ""

internal class HeaderKeyValidatorSet(
    private val validators: Set<HeaderTextValidator>
) {

    override fun toString(): String {
        return javaClass.canonicalName ?: javaClass.simpleName
    }

    fun isAllValid(textToValidate: String): Boolean {
        // Stops at the first validator that fails, and an empty set yields true.
        return validators.all { textValidator ->
            textValidator.isValid(textToValidate) is ValidationResult.Valid
        }
    }

    fun getErrorMessage(textToValidate: String): String {
        val validationResults = validators.map { textValidator -> textValidator.isValid(textToValidate) }
        // Reports the first Invalid result in the set's iteration order, or an empty string if
        // every validator passes.
        return validationResults
            .filterIsInstance<ValidationResult.Invalid>()
            .firstOrNull()
            ?.errorMessage
            ?: EMPTY_STRING
    }
}
