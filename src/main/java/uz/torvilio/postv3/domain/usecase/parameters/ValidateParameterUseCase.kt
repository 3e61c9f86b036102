/*
 * Produces validation feedback for a screen's parameters in two forms. getEmptyFieldErrorMessage
 * returns a single message for the first required parameter left Empty, or EMPTY_VALUE when there
 * is none. getValidationErrors returns a list built in two passes. First, every validator of every
 * parameter runs, and failures are recorded only for required parameters. Then a generic "required
 * not filled" error is added for each required, still-Empty parameter that has no error yet,
 * except "MODIFICATION_PARAMETER". Because the second pass skips names already in the list, a
 * required empty parameter whose validator failed gets only the validator's message. For example,
 * a failing "emptyValue" validator yields one error, not two.
 */
package uz.torvilio.postv3.domain.usecase.parameters

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.torvilio.R
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterValidatorData
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.validation.PostParameterValidatorFactory
import uz.torvilio.postv3.domain.validation.model.PostParameterValidationError
import uz.torvilio.postv3.domain.validation.model.ValidationError

/**
 * Returned by getEmptyFieldErrorMessage to mean no required field is empty.
 */
private const val EMPTY_VALUE = ""

class ValidateParameterUseCase(
    private val postParameterValidatorFactory: PostParameterValidatorFactory,
    resourceManager: ResourceManager
) {

    /**
     * Resolved once at construction and reused for every generic required-field error.
     */
    private val requiredParameterNotFilledError = resourceManager.getString(R.string.post_required_parameter_not_filled_error)

    fun getEmptyFieldErrorMessage(postParameters: List<PostParameter>): String {
        val requiredParameterWithoutValue = postParameters.firstOrNull { parameter ->
            parameter.isRequired && parameter.selectedValue is PostParameterValue.Empty
        } ?: return EMPTY_VALUE

        val emptyValueValidator = getEmptyValueValidator(requiredParameterWithoutValue)

        // Prefers the message of the parameter's "emptyValue" validator and falls back to the
        // generic required-field text when it has none.
        return emptyValueValidator?.errorMessage ?: requiredParameterNotFilledError
    }

    fun getValidationErrors(filledParameters: List<PostParameter>): List<PostParameterValidationError> {
        val parameterValidationErrors = mutableListOf<PostParameterValidationError>()
        fillWithValidatorErrors(filledParameters, parameterValidationErrors)
        // Must run after fillWithValidatorErrors, because it skips parameters that already have an
        // error in the list.
        fillWithRequiredErrors(filledParameters, parameterValidationErrors)
        return parameterValidationErrors
    }

    /**
     * One parameter can collect several errors here, one per failing validator.
     */
    private fun fillWithValidatorErrors(filledParameters: List<PostParameter>, errors: MutableList<PostParameterValidationError>) {
        filledParameters.forEach { parameter ->
            parameter.validators.forEach { validatorData ->
                val validator = postParameterValidatorFactory.getValidator(validatorData)
                val isValid = validator.isValid(parameter.selectedValue)
                if (!isValid) {
                    val parameterValidationError = getParameterValidationError(parameter, validatorData)
                    if (parameterValidationError != null) {
                        val parameterValidationErrorModel = PostParameterValidationError(
                            parameterName = parameter.name,
                            parameterValue = parameter.selectedValue,
                            validationError = parameterValidationError
                        )
                        errors.add(parameterValidationErrorModel)
                    }
                }
            }
        }
    }

    private fun getParameterValidationError(
        postParameter: PostParameter,
        validatorData: PostParameterValidatorData
    ): ValidationError? {
        // Failures on non-required parameters yield null and are dropped by the caller, so only
        // required parameters ever get validator errors.
        return if (postParameter.isRequired) {
            ValidationError.Strict(validatorData.errorMessage)
        } else {
            // no checks for ordinary parameters
            null
        }
    }

    private fun fillWithRequiredErrors(filledParameters: List<PostParameter>, errors: MutableList<PostParameterValidationError>) {
        filledParameters.forEach { parameter ->
            val existingError = errors.any { it.parameterName == parameter.name } // Filter out already existing parameter errors

            // All four conditions must hold; a required parameter with any non-Empty value passes
            // this pass even if a validator rejected it earlier.
            if (!existingError &&
                parameter.isRequired &&
                parameter.selectedValue is PostParameterValue.Empty &&
                !isHardcodedNotRequiredParameter(parameter.name)
            ) {
                val validationError = PostParameterValidationError(
                    parameterName = parameter.name,
                    validationError = ValidationError.Strict(requiredParameterNotFilledError),
                    parameterValue = parameter.selectedValue
                )

                errors.add(validationError)
            }
        }
    }

    // Some required parameters should be omitted from errors, because they are not required in fact.
    private fun isHardcodedNotRequiredParameter(parameterName: String): Boolean {
        return parameterName == "MODIFICATION_PARAMETER"
    }

    private fun getEmptyValueValidator(postParameter: PostParameter): PostParameterValidatorData? {
        // Picks the first validator named "emptyValue"; any later ones with the same name are
        // ignored.
        return postParameter.validators.firstOrNull { validator -> validator.name == "emptyValue" }
    }
}
