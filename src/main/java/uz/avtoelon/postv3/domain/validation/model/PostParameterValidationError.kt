/*
 * Ties a validation failure to the named parameter and the value that was selected for it.
 */
package uz.avtoelon.postv3.domain.validation.model

import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue

data class PostParameterValidationError(
    val parameterName: String,
    val selectedValue: PostParameterValue,
    val error: ValidationError
)
