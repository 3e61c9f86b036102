package uz.avtoelon.postv3.domain.validation

import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue

/**
 * Validator for values of posted parameters
 */
interface PostParameterValidator {
    /**
     * Whether the provided parameter value is valid according to the related validator's logic
     */
    fun isValid(value: PostParameterValue): Boolean
}
