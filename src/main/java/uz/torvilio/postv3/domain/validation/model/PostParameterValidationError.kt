/*
 * Pairs a parameter name and its selected value with the validation error found for them.
 */
package uz.torvilio.postv3.domain.validation.model

import uz.torvilio.postv3.domain.model.parameter.PostParameterValue

internal data class PostParameterValidationError(
    val parameterName: String,
    val selectedValue: PostParameterValue,
    val error: ValidationError,
)
