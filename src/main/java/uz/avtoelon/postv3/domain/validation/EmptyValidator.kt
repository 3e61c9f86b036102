/*
 * Accepts every value; the factory returns it for any unrecognized validator name.
 */
package uz.avtoelon.postv3.domain.validation

import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue

class EmptyValidator : PostParameterValidator {

    override fun isValid(value: PostParameterValue): Boolean {
        return true
    }

}
