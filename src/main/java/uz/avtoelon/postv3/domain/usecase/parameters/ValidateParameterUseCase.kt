/*
 * Checks post parameters and turns failures into error messages. getEmptyFieldErrorMessage reports
 * only the first required parameter left empty, and prefers the message of that parameter's
 * emptyValue validator. getValidationErrors first runs every validator through the factory and
 * keeps failures only for required parameters. It then adds a required-field error for each
 * required, empty parameter that has no error yet, skipping MODIFICATION_PARAMETER. That second
 * pass relies on the first having filled the list, because it looks for existing errors by
 * parameter name.
 */
package uz.avtoelon.postv3.domain.usecase.parameters

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValidatorData
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.validation.PostParameterValidatorFactory
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.domain.validation.model.ValidationError

/**
 * Serves both as the no-error result and as a parameter name that matches no branch in
 * getRequiredParameterErrorText, so that call yields the generic message.
 */
private const val EMPTY_VALUE = ""

class ValidateParameterUseCase(
    private val postParameterValidatorFactory: PostParameterValidatorFactory,
    private val resourceManager: ResourceManager
) {

    /**
     * Returns EMPTY_VALUE when every required parameter has a value. Once the first empty required
     * parameter is found, any later ones are ignored.
     */
    fun getEmptyFieldErrorMessage(postParameters: List<PostParameter>): String {
        val requiredParameterWithEmptyValue = postParameters.firstOrNull { postParameter ->
            postParameter.isRequired && postParameter.selectedValue is PostParameterValue.Empty
        } ?: return EMPTY_VALUE
        val emptyValueValidator = requiredParameterWithEmptyValue.getEmptyValueValidator()
        // Without an emptyValue validator, the generic required-field text is used.
        return emptyValueValidator?.errorMessage ?: getRequiredParameterErrorText(EMPTY_VALUE)
    }

    fun getValidationErrors(filledParameters: List<PostParameter>): List<PostParameterValidationError> {
        val errors = mutableListOf<PostParameterValidationError>()
        errors.fillWithValidatorErrors(filledParameters)
        errors.fillWithRequiredErrors(filledParameters)
        return errors
    }

    /**
     * Tries each validator of each parameter. A failed check on an optional parameter adds
     * nothing, because getParameterValidationError returns null for it. For example, a required
     * parameter that fails two validators gets two errors.
     */
    private fun MutableList<PostParameterValidationError>.fillWithValidatorErrors(filledParameters: List<PostParameter>) {
        filledParameters.forEach { postParameter ->
            postParameter.validators.forEach { validatorData ->
                val validator = postParameterValidatorFactory.getValidator(validatorData)
                if (!validator.isValid(postParameter.selectedValue)) {
                    val parameterValidationError = getParameterValidationError(postParameter, validatorData)
                    if (parameterValidationError != null) {
                        val validationError = PostParameterValidationError(
                            postParameter.name, postParameter.selectedValue, parameterValidationError
                        )
                        add(validationError)
                    }
                }
            }
        }
    }

    /**
     * Marks every failure of a required parameter as Strict and carries the validator's own
     * message.
     */
    private fun getParameterValidationError(
        postParameter: PostParameter,
        validatorData: PostParameterValidatorData
    ): ValidationError? {
        return if (postParameter.isRequired) {
            ValidationError.Strict(validatorData.errorMessage)
        } else {
            null
        }
    }

    /**
     * The duplicate check reads this same list, so a name repeated in filledParameters gets at
     * most one required error.
     */
    private fun MutableList<PostParameterValidationError>.fillWithRequiredErrors(
        filledParameters: List<PostParameter>
    ) {
        filledParameters
            .forEach { postParameter ->
                // a parameter that already has a validator error gets no second one
                if (any { it.parameterName == postParameter.name }) {
                    return@forEach
                }
                if (postParameter.isRequired && postParameter.selectedValue is PostParameterValue.Empty &&
                    !postParameter.isHardcodedNotRequiredParameter()
                ) {
                    val parameterValidationError = PostParameterValidationError(
                        postParameter.name,
                        postParameter.selectedValue,
                        ValidationError.Strict(getRequiredParameterErrorText(postParameter.name))
                    )
                    add(parameterValidationError)
                }
            }
    }

    /**
     * This name is exempt from the required-empty check even when it is flagged as required.
     */
    private fun PostParameter.isHardcodedNotRequiredParameter(): Boolean {
        return name == "MODIFICATION_PARAMETER"
    }

    /**
     * Maps known parameter names to specific messages. Title and spare.name share one string,
     * wheel-size and part-type share the selector string, and any other name gets the generic one.
     */
    private fun getRequiredParameterErrorText(parameterName: String): String =
        resourceManager.getString(
            when (parameterName) {
                "title" -> R.string.post_required_spare_name_parameter_not_filled_error
                "price.currency" -> R.string.post_required_price_parameter_not_filled_error
                "spare.name" -> R.string.post_required_spare_name_parameter_not_filled_error
                "spare.condition" -> R.string.post_required_spare_condition_parameter_not_filled_error
                "text" -> R.string.post_required_description_parameter_not_filled_error
                "wheel-size" -> R.string.post_required_parameter_selector_not_filled_error
                "part-type" -> R.string.post_required_parameter_selector_not_filled_error
                else -> R.string.post_required_parameter_not_filled_error
            }
        )

    private fun PostParameter.getEmptyValueValidator(): PostParameterValidatorData? =
        validators.firstOrNull { it.name == "emptyValue" }
}
