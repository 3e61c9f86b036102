/*
 * Closed set of validation failure kinds, whose only variant, Strict, carries just a message.
 */
package uz.avtoelon.postv3.domain.validation.model

sealed class ValidationError {
    data class Strict(val errorMessage: String) : ValidationError()
}
