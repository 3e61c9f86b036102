/*
 * Shared contract for checks on a single parameter value. A return of true means the value is
 * accepted.
 */
package uz.torvilio.postv3.domain.validation

import uz.torvilio.postv3.domain.model.parameter.PostParameterValue

interface PostParameterValidator {

    fun isValid(value: PostParameterValue): Boolean
}
