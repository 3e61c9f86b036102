/*
 * Validator that accepts every value. The factory returns it for validator names it does not know.
 */
package uz.torvilio.postv3.domain.validation

import uz.torvilio.postv3.domain.model.parameter.PostParameterValue

class EmptyValidator : PostParameterValidator {

    override fun isValid(value: PostParameterValue): Boolean {
        return true
    }
}
