/*
 * A sealed error hierarchy whose one case, Strict, carries an error message.
 */
package uz.torvilio.postv3.domain.validation.model

internal sealed class ValidationError {

    data class Strict(
        val errorMessage: String,
    ) : ValidationError()
}
